/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which the
 * registry does not serve: the 1.x name over the served 2.x kernel (io.github.scwang90, package
 * com.scwang.smart.refresh), how a header or footer moves while pulled, each naming its 2.x style.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * Only Translate exists here; the 1.x enum also has Scale, FixedBehind, FixedFront and
     * MatchLayout.
     */
    Translate(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Translate);

    final com.scwang.smart.refresh.layout.constant.SpinnerStyle style;

    SpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle style) {
        this.style = style;
    }

    public com.scwang.smart.refresh.layout.constant.SpinnerStyle toSmartStyle() {
        return style;
    }
}
