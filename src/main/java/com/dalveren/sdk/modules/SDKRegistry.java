/*
 * Gathers the SDK's module instances into one registry that is built through a nested Builder.
 * Modules are assigned on the builder, either through its setters or its public fields. build then
 * copies them into the registry by reading each builder field through the builder's static
 * getters. The registry keeps eight of those modules as fields and offers a getter for each.
 */
package com.dalveren.sdk.modules;

import androidx.annotation.NonNull;

import com.dalveren.sdk.modules.app.abtesting.ABTestingModule;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.contact.ContactModule;
import com.dalveren.sdk.modules.app.datastore.DataStoreModule;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule;
import com.dalveren.sdk.modules.app.firebase.FirebaseModule;
import com.dalveren.sdk.modules.app.network.NetworkModule;
import com.dalveren.sdk.modules.app.price.PriceModule;
import com.dalveren.sdk.modules.app.react.ReactModule;
import com.dalveren.sdk.modules.app.zenbedex.ZenbedexModule;
import com.dalveren.sdk.modules.app.tracker.ShopeeTrackerModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfoModule;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sdk.modules.ui.lifecycle.LifecycleModule;
import com.dalveren.sdk.modules.ui.login.LoginModule;
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule;
import com.dalveren.sdk.modules.ui.sharing.ShareModule;

import marker.empty.EmptyMarker;
import app.resources5.ResourceBase;
import app.network.ServiceFactory;

public class SDKRegistry {

    /**
     * These fields are public, so they can be reassigned after build and are not read-only despite
     * the getters.
     */
    public ApplicationModule applicationModule;
    public DialogModule dialogModule;
    public UserInfoModule userInfoModule;
    public NavigatorModule navigatorModule;
    public LifecycleModule lifecycleModule;
    public NetworkModule networkModule;
    public ShopeeTrackerModule shopeeTrackerModule;
    public FeatureToggleModule featureToggleModule;


    /**
     * Returns what the builder held at build time, which is null if no application module was set.
     */
    public ApplicationModule getApplicationModule() {
        return applicationModule;
    }
    public DialogModule getDialogModule() {
        return dialogModule;
    }

    public FeatureToggleModule getFeatureToggleModule() {
        return featureToggleModule;
    }

    public LifecycleModule getLifecycleModule() {
        return lifecycleModule;
    }

    public NavigatorModule getNavigatorModule() {
        return navigatorModule;
    }

    public NetworkModule getNetworkModule() {
        return networkModule;
    }

    public ShopeeTrackerModule getShopeeTrackerModule() {
        return shopeeTrackerModule;
    }


    public UserInfoModule getUserInfoModule() {
        return userInfoModule;
    }

    /**
     * Builder values are read once, at construction; a module set on the builder after build does
     * not reach this instance.
     */
    private SDKRegistry(Builder builder) {
        applicationModule = Builder.getApplicationModule(builder);
        Builder.getLoginModule(builder);
        dialogModule = Builder.getDialogModule(builder);
        Builder.getShareModule(builder);
        userInfoModule = Builder.getUserInfoModule(builder);
        navigatorModule = Builder.getNavigatorModule(builder);
        lifecycleModule = Builder.getLifecycleModule(builder);
        networkModule = Builder.getNetworkModule(builder);
        Builder.getFirebaseModule(builder);
        shopeeTrackerModule = Builder.getShopeeTrackerModule(builder);
        Builder.getReactModule(builder);
        Builder.getPriceModule(builder);
        Builder.getSdkComponent(builder);
        // The feature toggle module has no builder setter, so it reaches the registry only if the
        // builder's public field was assigned directly.
        featureToggleModule = Builder.getFeatureToggleModule(builder);
        Builder.getModuleProvider(builder);
        Builder.getDataStoreModule(builder);
        Builder.getServiceFactory(builder);
        Builder.getAbTestingModule(builder);
        Builder.getZenbedexModule(builder);
        Builder.getContactModule(builder);
    }

    /**
     * Every module field starts as null, and build performs no checks, so an unset module stays
     * null in the registry.
     */
    public static final class Builder {
        /**
         * The builder has twenty public fields but seven setters; the remaining fields can be set
         * only by direct assignment.
         */
        public ApplicationModule applicationModule;
        public LoginModule loginModule;
        public DialogModule dialogModule;
        public ShareModule shareModule;
        public UserInfoModule userInfoModule;
        public LifecycleModule lifecycleModule;
        public NetworkModule networkModule;
        public FirebaseModule firebaseModule;
        public ShopeeTrackerModule shopeeTrackerModule;
        public NavigatorModule navigatorModule;
        public ReactModule reactModule;
        public PriceModule priceModule;
        public ResourceBase resourceBase;
        public FeatureToggleModule featureToggleModule;
        public EmptyMarker emptyMarker;
        public DataStoreModule dataStoreModule;
        public ServiceFactory serviceFactory;
        public ABTestingModule abTestingModule;
        public ZenbedexModule zenbedexModule;
        public ContactModule contactModule;

        /**
         * The static getters are plain field reads with no defaults, and the NonNull annotation
         * here is a hint for tools that adds no runtime check.
         */
        public static ApplicationModule getApplicationModule(@NonNull Builder builder) {
            return builder.applicationModule;
        }

        public static LoginModule getLoginModule(Builder builder) {
            return builder.loginModule;
        }

        public static ReactModule getReactModule(Builder builder) {
            return builder.reactModule;
        }

        public static PriceModule getPriceModule(Builder builder) {
            return builder.priceModule;
        }

        /**
         * getSdkComponent reads the resourceBase field and getModuleProvider reads the emptyMarker
         * field, so their names do not match the fields they return.
         */
        public static ResourceBase getSdkComponent(Builder builder) {
            return builder.resourceBase;
        }

        public static FeatureToggleModule getFeatureToggleModule(Builder builder) {
            return builder.featureToggleModule;
        }

        public static EmptyMarker getModuleProvider(Builder builder) {
            return builder.emptyMarker;
        }

        public static DataStoreModule getDataStoreModule(Builder builder) {
            return builder.dataStoreModule;
        }

        public static ServiceFactory getServiceFactory(Builder builder) {
            return builder.serviceFactory;
        }

        public static ABTestingModule getAbTestingModule(Builder builder) {
            return builder.abTestingModule;
        }

        public static ZenbedexModule getZenbedexModule(Builder builder) {
            return builder.zenbedexModule;
        }

        public static ContactModule getContactModule(Builder builder) {
            return builder.contactModule;
        }

        public static DialogModule getDialogModule(Builder builder) {
            return builder.dialogModule;
        }

        public static ShareModule getShareModule(Builder builder) {
            return builder.shareModule;
        }

        public static UserInfoModule getUserInfoModule(Builder builder) {
            return builder.userInfoModule;
        }

        public static NavigatorModule getNavigatorModule(Builder builder) {
            return builder.navigatorModule;
        }

        public static LifecycleModule getLifecycleModule(Builder builder) {
            return builder.lifecycleModule;
        }

        public static NetworkModule getNetworkModule(Builder builder) {
            return builder.networkModule;
        }

        public static FirebaseModule getFirebaseModule(Builder builder) {
            return builder.firebaseModule;
        }

        public static ShopeeTrackerModule getShopeeTrackerModule(Builder builder) {
            return builder.shopeeTrackerModule;
        }

        /**
         * Setters return the builder so calls can be chained before build; calling the same setter
         * again replaces the earlier value.
         */
        public Builder setShopeeTrackerModule(ShopeeTrackerModule shopeeTrackerModule) {
            this.shopeeTrackerModule = shopeeTrackerModule;
            return this;
        }

        /**
         * NonNull on the parameter is an annotation for tools only; passing null is not rejected
         * here.
         */
        @NonNull
        public Builder setUserInfoModule(@NonNull UserInfoModule userInfoModule) {
            this.userInfoModule = userInfoModule;
            return this;
        }

        @NonNull
        public Builder setApplicationModule(@NonNull ApplicationModule applicationModule) {
            this.applicationModule = applicationModule;
            return this;
        }

        /**
         * Each call yields a new registry holding the builder's current values, so one builder can
         * make several registries that share the same module instances.
         */
        @NonNull
        public SDKRegistry build() {
            return new SDKRegistry(this);
        }

        @NonNull
        public Builder setDialogModule(@NonNull DialogModule dialogModule) {
            this.dialogModule = dialogModule;
            return this;
        }

        @NonNull
        public Builder setLifecycleModule(@NonNull LifecycleModule lifecycleModule) {
            this.lifecycleModule = lifecycleModule;
            return this;
        }

        @NonNull
        public Builder setNavigatorModule(@NonNull NavigatorModule navigatorModule) {
            this.navigatorModule = navigatorModule;
            return this;
        }

        @NonNull
        public Builder setNetworkModule(@NonNull NetworkModule networkModule) {
            this.networkModule = networkModule;
            return this;
        }
    }
}
