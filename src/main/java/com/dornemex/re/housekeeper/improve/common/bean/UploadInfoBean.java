/*
 * Flattens an upload response into its own fields through parse.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

public class UploadInfoBean  {
    public String cfileID;//文件id
    public String cext;//文件扩展名
    public String cfolderID;
    public String csize;//文件大小
    public String cskey;
    public String cname;//文件名称

    public static UploadInfoBean parse(UploadFileBean response) {
        // Returns null when the response or its data is missing, so callers must check the result
        // before using it.
        if (null == response || null == response.data) {
            return null;
        }
        UploadInfoBean result = new UploadInfoBean();
        // Copies each field one to one, for example data.file_id into cfileID and data.ext into
        // cext.
        result.cfileID = response.data.file_id;
        result.cext = response.data.ext;
        result.cfolderID = response.data.folder_id;
        result.csize = response.data.size;
        result.cskey = response.data.skey;
        result.cname = response.data.name;
        return result;
    }
}
