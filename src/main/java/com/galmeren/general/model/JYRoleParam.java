/*
 * Role holder with no fields; the tests pass a bare instance.
 */
package com.galmeren.general.model;

public class JYRoleParam {
}
