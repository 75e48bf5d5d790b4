package com.dalveren.android.plugin.spear;

/**
 * The table of service factories that the build's Spear step would generate: one factory class
 * (in the callable package) for each @SpearImpl and @SpearNoop class. SpearServiceLoader reads it
 * on its first lookup. Names, not classes, so that a factory missing from a build is reported
 * rather than breaking the table.
 */
public final class SpearRegistry {
    private SpearRegistry() {
    }

    public static final String[] CALLABLES = {
            "AudioPlayerNoopImpl_Callable",
            "BaseDebugOnlyNoop_Callable",
            "CameraService_Callable",
            "DownloadNoopService_Callable",
            "DownloadService_Callable",
            "DriverDebugOnlyNoop_Callable",
            "FcmOfflinePushManager_Callable",
            "FileModule_Callable",
            "IOModule_Callable",
            "ImageImpl_Callable",
            "ImageNoopImpl_Callable",
            "LogModule_Callable",
            "NetworkService_Callable",
            "NetworkStatusImpl_Callable",
            "OfflinePushManagerNoop_Callable",
            "OkTcpModule_Callable",
            "PopManagerNoop_Callable",
            "PopManager_Callable",
            "PushMessageService_Callable",
            "ReactImpl_Callable",
            "ReactNoopImpl_Callable",
            "RouterService_Callable",
            "SQLiteModule_Callable",
            "SafeModeImpl_Callable",
            "SafeModeNoop_Callable",
            "SppNoop_Callable",
            "URLConnectionModule_Callable",
            "UploadService_Callable",
            "VNAudioPlayerImpl_Callable",
            "WssOnlinePushManagerImpl_Callable",
    };

    public static final String CALLABLE_PACKAGE = "com.dalveren.android.plugin.spear.callable.";
}
