package com.dalveren.apm.base.api.io;

public final class R {}
