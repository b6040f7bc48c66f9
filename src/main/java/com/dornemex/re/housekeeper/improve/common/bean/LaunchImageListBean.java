/*
 * Wraps the list of launch images under the key launchImageList; the list is null when that key is
 * missing.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

import com.dornemex.re.housekeeper.model.LoadingInfoEntity;

import java.util.List;

/**
 * 启动图列表
 */
public class LaunchImageListBean {
    public List<LoadingInfoEntity.LaunchImageEntity> launchImageList;
}
