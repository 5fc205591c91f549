// Stand-in for XUpdate.
package com.xuexiang.xupdate.entity;

/**
 * Carries no error code or message here, unlike XUpdate's.
 */
public class UpdateError extends Throwable {
}
