package com.dalvalio.jhttp.request;

/**
 * @Description 请求方式
 */
public enum RequestMethod {
    GET,
    POST
}
