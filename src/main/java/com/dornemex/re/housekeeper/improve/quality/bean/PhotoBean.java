/*
 * A photo entry for a sectioned list: header rows carry a title, other rows a checkable path.
 */
package com.dornemex.re.housekeeper.improve.quality.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class PhotoBean extends SectionEntity {

    public boolean isChecked;
    public String path;

    public PhotoBean(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
