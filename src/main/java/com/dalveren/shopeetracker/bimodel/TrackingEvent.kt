package com.dalveren.shopeetracker.bimodel

/** A v2 tracking event; UserActionV2 logs it as its JSON form. */
open class TrackingEvent
