/* Stand-in for the QQ login SDK (a sign-in service, not available here): the session token. */
package com.tencent.connect.auth;

/**
 * Holds no fields, unlike the real token's app id and openid.
 */
public class QQToken {
}
