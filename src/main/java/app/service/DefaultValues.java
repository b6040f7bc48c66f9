/*
 * Holds one shared integer default, fixed at zero.
 */
package app.service;

public class DefaultValues {

    /**
     * 通用默认值常量
     */
    public static final int defaultValue = 0;

}
