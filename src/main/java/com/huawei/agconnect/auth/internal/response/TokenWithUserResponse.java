/*
 * Adds nothing to UserTokenResponse, so it reads the same tokens, providers and user info.
 */
package com.huawei.agconnect.auth.internal.response;

public class TokenWithUserResponse extends UserTokenResponse {
}
