// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.SearchResult (not on Maven
// Central). The app reads the public field error and compares it with ERRORNO.NO_ERROR.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
