/*
 * Plain holder that wraps a list of enterprise records in one public field.
 */
package com.dornemex.re.housekeeper.improve.login.bean;

import java.util.List;

public class EnterpriseListBean {

    public List<EnterpriseBean> list;
}
