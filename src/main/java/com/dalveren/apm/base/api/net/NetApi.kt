/*
 * Marker interface that declares no members for implementers to provide.
 */
package com.dalveren.apm.base.api.net

interface NetApi
