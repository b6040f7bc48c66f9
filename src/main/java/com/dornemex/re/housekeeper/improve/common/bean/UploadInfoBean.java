package com.dornemex.re.housekeeper.improve.common.bean;

public class UploadInfoBean  {
    public String cfileID;//文件id
    public String cext;//文件扩展名
    public String cfolderID;
    public String csize;//文件大小
    public String cskey;
    public String cname;//文件名称

    public static UploadInfoBean parse(UploadFileBean o) {
        // Returns null when the response or its data is null, so callers must check the result.
        if (null == o || null == o.data) {
            return null;
        }
        UploadInfoBean result = new UploadInfoBean();
        result.cfileID = o.data.file_id;
        result.cext = o.data.ext;
        result.cfolderID = o.data.folder_id;
        // Size is copied as a string, without parsing.
        result.csize = o.data.size;
        result.cskey = o.data.skey;
        result.cname = o.data.name;
        return result;
    }
}
