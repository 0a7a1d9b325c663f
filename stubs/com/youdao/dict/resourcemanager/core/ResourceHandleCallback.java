// Stand-in for the maker's resource-package manager (com.youdao.dict.resourcemanager): told, on the main thread, when an update of the
// resource package starts and how it ended.
package com.youdao.dict.resourcemanager.core;

public interface ResourceHandleCallback {

    enum State {
        /** checking and fetching */
        UPDATING,
        /** a new package was installed */
        UPDATED,
        /** the installed package is the latest */
        LATEST,
        /** the check or the fetch failed; the installed package (if any) stays */
        FAILED
    }

    void onRMHandlerStart(State state);

    void onRMHandlerFinish(State state);
}
