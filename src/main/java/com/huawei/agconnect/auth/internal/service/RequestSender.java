/*
 * Wraps the backend send call for auth requests. Each public method picks a numeric method code
 * and passes the request, that code and the expected response class to BackendService.sendRequest
 * through one private helper. Every call builds fresh options that ask for a client token and bind
 * the shared instance field.
 */
package com.huawei.agconnect.auth.internal.service;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.internal.service.request.AuthBaseRequest;
import com.huawei.agconnect.common.api.BackendService;

import g.g.b.a.e_2;

public class RequestSender {
    public AGConnectInstance instance;

    public RequestSender(AGConnectInstance instance) {
        this.instance = instance;
    }

    /**
     * Options are rebuilt from the instance field on each call, so changing that field affects
     * every later send.
     */
    private <Response> e_2<Response> execute(AuthBaseRequest request, int method, Class<Response> responseClass) {
        return BackendService.sendRequest(
                request, method, responseClass,
                new BackendService.Options.Builder().clientToken(true).app(instance).build());
    }

    /**
     * Passes method code 1; sendGet passes 0 and sendPut passes 2, all through the same helper.
     */
    public <Response> e_2<Response> sendPost(AuthBaseRequest request, Class<Response> responseClass) {
        return execute(request, 1, responseClass);
    }

    public <Response> e_2<Response> sendGet(AuthBaseRequest request, Class<Response> responseClass) {
        return execute(request, 0, responseClass);
    }

    public <Response> e_2<Response> sendPut(AuthBaseRequest request, Class<Response> responseClass) {
        return execute(request, 2, responseClass);
    }
}
