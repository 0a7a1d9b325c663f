// Stand-in for the maker's SDK (com.youdao.ysdk): the HTTP download step that FetchImageImpl uses.
package com.youdao.ysdk.network;

import java.io.IOException;
import java.io.InputStream;

public interface Downloader {

    /**
     * Opens the body of a successful GET of url (the caller closes it); a failed request or an
     * error status throws IOException.
     */
    InputStream load(String url) throws IOException;
}
