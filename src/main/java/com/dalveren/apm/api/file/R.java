package com.dalveren.apm.api.file;

public final class R {}
