package com.dalveren.apm.base.api.thread;

public final class R {}
