/*
 * Declares an interface with no members in the A/B testing package.
 */
package com.dalveren.sdk.modules.app.abtesting

interface ABTestingModule
