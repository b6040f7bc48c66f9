package app.bean;

import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadBean;

/**
 * Bundles a QualityUploadBean with an int status and two Strings; nothing initialises them, so
 * they start null or zero.
 */
public class QualityUploadHolder {

    public QualityUploadBean bean;
    public int status;
    public String name;
    public String uploadId;
}
