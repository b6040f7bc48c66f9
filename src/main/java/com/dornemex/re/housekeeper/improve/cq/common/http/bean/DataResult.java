/*
 * Immutable pair of payload and status; result may be null.
 */
package com.dornemex.re.housekeeper.improve.cq.common.http.bean;

/**
 * Outcome of a CQ request as DataResultObserver hands it on: the response data (null after an
 * error) and the status.
 */
public class DataResult<T> {
    private final T result;
    private final ResponseStatus responseStatus;

    /**
     * Both values are fixed here; there are no setters.
     */
    public DataResult(T result, ResponseStatus responseStatus) {
        this.result = result;
        this.responseStatus = responseStatus;
    }

    public T getResult() {
        return result;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }
}
