package com.dalveren.apm.base.api.sqlite;

public final class R {}
