package app.bean;

import com.dornemex.re.housekeeper.improve.epu_inspect.bean.InspectDownloadBean;

/**
 * Wraps one InspectDownloadBean in a public field set by the constructor, which callers may later
 * reassign.
 */
public class InspectDownloadHolder {

    public InspectDownloadBean bean;

    public InspectDownloadHolder(InspectDownloadBean bean) {
        this.bean = bean;
    }
}
