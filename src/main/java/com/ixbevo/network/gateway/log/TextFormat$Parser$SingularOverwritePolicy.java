/*
 * Two policy choices: allow or forbid overwriting singular values.
 */
package com.ixbevo.network.gateway.log;

public enum TextFormat$Parser$SingularOverwritePolicy {

  ALLOW_SINGULAR_OVERWRITES,

  FORBID_SINGULAR_OVERWRITES,
}
