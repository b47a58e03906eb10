package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/**
 * Stand-in for the HMS update SDK's description of an available update.
 */
public final class ApkUpgradeInfo implements Serializable {
}
