/*
 * Picks a hand-written Gson TypeAdapter for each listed model class, so Gson uses these adapters
 * instead of its reflection-based handling for those classes. Gson calls create with a type token
 * whenever it needs an adapter. A single when expression tests the token's raw class against each
 * model class in turn, and the first match builds its paired adapter with the calling Gson
 * instance. Any type that no branch matches gets null, which tells Gson to ask its other
 * factories. The factory holds no state, and it only takes effect for Gson instances it has been
 * registered with through a GsonBuilder.
 */
package com.dalveren.android.driver

import app.action2.TrackingMessage
import app.action2.TrackingMessageResponse
import app.action3.ActionContentData
import app.action3.ActionContentV2
import app.action3.IdInfo
import app.action3.SimpleActionListData
import app.action3.SimpleActionV2
import app.announcement.AnnouncementContent
import app.announcement.AnnouncementResp
import app.announcement.ContentCard
import app.benefit.BenefitOrdersData
import app.benefit.BenefitOrdersResponse
import app.benefit.EntityBenefitOrder
import app.benefit.SppAccountData
import app.benefit.SppAccountResponse
import app.cancel.CancelledDelivery as CanceledDelivery
import app.cancel.CancelledOrder as CanceledOrder
import app.cancel.OrderCancelInfo
import app.chat.model.ChatUserRole
import app.chat.model.MsgTemplate
import app.chat.model.MsgTemplateGroup
import app.config5.AppGlobalConfig
import app.config5.BenefitConfig
import app.config5.CityHierarchyIndex
import app.config5.ConsentConfig
import app.config5.FeedbackConfig
import app.config5.GeoConfig
import app.config5.InformationConfig
import app.config5.PushChannelReconnectConfig
import app.config5.RnGrayStrategyConfig
import app.config5.TermsConfig
import app.config5.ThreadPoolMonitorConfig
import app.data.NotificationSettings
import app.delivery2.DriverIncentive
import app.entity.EntityApplicant
import app.entity.EntityKycRequest
import app.entity.EntityUploadProfileResp
import app.express.DriverDeliveryOrder
import app.express.Route2
import app.income.HubSlotIncome
import app.level.DetailInfo
import app.level.LevelInfos
import app.menu.config.NativeMenuConfigModel
import app.model2.ApplicantData
import app.network4.DirectionsResponse
import app.pfb.model.PfbData
import app.pfb.model.PfbError
import app.pfb.model.PfbItem
import app.pfb.model.PfbResp
import app.settings.config.SettingItemConfig
import app.settings.config.SettingMenuConfig
import app.settings.config.SettingSectionConfig
import app.splash.SplashInfo
import app.unread.UnReadCountResponse
import app.work.WorkConfig
import api.ConfirmContractRequest
import api.Contract
import api.GetContractRequest
import api.PersonalInfo
import api.RejectContractRequest
import api.SignContractReply
import chat2.ChatQuickReplyConfig
import drawer.DrawerMenuItemListModel as DrawerMenuConfig
import drawer.DrawerMenuItemModel as DrawerMenuItem
import drawer.DrawerMenuItemTitleModel as DrawerMenuTitle
import network3.ApiResponse
import order2.GroupInfo
import serverconfig.DriverCoreServerConfig

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.dalveren.foody.driver.announcement.AnnouncementContentTypeAdapter
import com.dalveren.foody.driver.announcement.AnnouncementRespTypeAdapter
import com.dalveren.foody.driver.announcement.ContentCardTypeAdapter
import com.dalveren.foody.driver.ar.data.TrackingMessageResponseTypeAdapter
import com.dalveren.foody.driver.ar.data.TrackingMsgTypeAdapter
import com.dalveren.foody.driver.ar.response.ActionContentDataTypeAdapter
import com.dalveren.foody.driver.ar.response.ActionContentV2TypeAdapter
import com.dalveren.foody.driver.ar.response.IdInfoV2TypeAdapter
import com.dalveren.foody.driver.ar.response.RichContent
import com.dalveren.foody.driver.ar.response.RichContentTypeAdapter
import com.dalveren.foody.driver.ar.response.SimpleActionListDataTypeAdapter
import com.dalveren.foody.driver.ar.response.SimpleActionV2TypeAdapter
import com.dalveren.foody.driver.ar.vnbusiness.data.UnReadCountResponseTypeAdapter
import com.dalveren.foody.driver.benefit.data.BenefitOrdersDataTypeAdapter
import com.dalveren.foody.driver.benefit.data.BenefitOrdersResponseTypeAdapter
import com.dalveren.foody.driver.benefit.data.EntityBenefitOrderTypeAdapter
import com.dalveren.foody.driver.benefit.data.SPPAccountDataTypeAdapter
import com.dalveren.foody.driver.benefit.data.SPPAccountResponseTypeAdapter
import com.dalveren.foody.driver.contract.model.FdConfirmContractRequestTypeAdapter
import com.dalveren.foody.driver.contract.model.FdContractInfoTypeAdapter
import com.dalveren.foody.driver.contract.model.FdContractTypeAdapter
import com.dalveren.foody.driver.contract.model.FdGetContractRequestTypeAdapter
import com.dalveren.foody.driver.contract.model.FdRejectContractRequestTypeAdapter
import com.dalveren.foody.driver.contract.model.FdSignContractReplyTypeAdapter
import com.dalveren.foody.driver.coreserver.DriverCoreServerConfigTypeAdapter
import com.dalveren.foody.driver.drawer.model.DrawerMenuItemListModelTypeAdapter
import com.dalveren.foody.driver.drawer.model.DrawerMenuItemModelTypeAdapter
import com.dalveren.foody.driver.drawer.model.DrawerMenuItemTitleModelTypeAdapter
import com.dalveren.foody.driver.global.config.data.AppGlobalConfigTypeAdapter
import com.dalveren.foody.driver.global.config.data.AssignOrderConfig
import com.dalveren.foody.driver.global.config.data.AssignOrderConfigTypeAdapter
import com.dalveren.foody.driver.global.config.data.BIConfig
import com.dalveren.foody.driver.global.config.data.BIConfigTypeAdapter
import com.dalveren.foody.driver.global.config.data.BenefitConfigTypeAdapter
import com.dalveren.foody.driver.global.config.data.CityHierarchyIndexTypeAdapter
import com.dalveren.foody.driver.global.config.data.ConsentConfigTypeAdapter
import com.dalveren.foody.driver.global.config.data.DeviceOptimizeConfig
import com.dalveren.foody.driver.global.config.data.DeviceOptimizeConfigTypeAdapter
import com.dalveren.foody.driver.global.config.data.DyeingLogConfig
import com.dalveren.foody.driver.global.config.data.DyeingLogConfigTypeAdapter
import com.dalveren.foody.driver.global.config.data.FeedbackConfigTypeAdapter
import com.dalveren.foody.driver.global.config.data.GeoConfigTypeAdapter
import com.dalveren.foody.driver.global.config.data.InformationConfigTypeAdapter
import com.dalveren.foody.driver.global.config.data.LocationConfig
import com.dalveren.foody.driver.global.config.data.LocationConfigTypeAdapter
import com.dalveren.foody.driver.global.config.data.LoginConfig
import com.dalveren.foody.driver.global.config.data.LoginConfigTypeAdapter
import com.dalveren.foody.driver.global.config.data.OrderTypeIntervalItem
import com.dalveren.foody.driver.global.config.data.OrderTypeIntervalItemTypeAdapter
import com.dalveren.foody.driver.global.config.data.OrderTypeStrategy
import com.dalveren.foody.driver.global.config.data.OrderTypeStrategyTypeAdapter
import com.dalveren.foody.driver.global.config.data.PushChannelReconnectConfigTypeAdapter
import com.dalveren.foody.driver.global.config.data.ReportConfig
import com.dalveren.foody.driver.global.config.data.ReportConfigTypeAdapter
import com.dalveren.foody.driver.global.config.data.RnGrayStrategyConfigTypeAdapter
import com.dalveren.foody.driver.global.config.data.TermsConfigTypeAdapter
import com.dalveren.foody.driver.global.config.data.ThreadPoolMonitorConfigTypeAdapter
import com.dalveren.foody.driver.global.config.data.TimeStrategy
import com.dalveren.foody.driver.global.config.data.TimeStrategyTypeAdapter
import com.dalveren.foody.driver.global.config.data.UniversalLinkItem
import com.dalveren.foody.driver.global.config.data.UniversalLinkItemTypeAdapter
import com.dalveren.foody.driver.global.config.data.UpdateConfig
import com.dalveren.foody.driver.global.config.data.UpdateConfigTypeAdapter
import com.dalveren.foody.driver.global.init.tasks.network.interceptor.DirectionsResponseTypeAdapter
import com.dalveren.foody.driver.im.data.ChatQuickReplyConfigTypeAdapter
import com.dalveren.foody.driver.order.assiged.model.DriverIncentiveTypeAdapter
import com.dalveren.foody.driver.order.data.DriverDeliveryOrderTypeAdapter
import com.dalveren.foody.driver.order.data.RouteTypeAdapter
import com.dalveren.foody.driver.order.hub.model.HubSlotSummaryInfoTypeAdapter
import com.dalveren.foody.driver.order.push.GroupInfoTypeAdapter
import com.dalveren.foody.driver.order.push.cancel.CancelledDeliveryTypeAdapter
import com.dalveren.foody.driver.order.push.cancel.CancelledOrderTypeAdapter
import com.dalveren.foody.driver.order.push.cancel.OrderCancelInfoTypeAdapter
import com.dalveren.foody.driver.react.config.model.NativeMenuConfigModelTypeAdapter
import com.dalveren.foody.driver.react.module.RenrerenModule
import com.dalveren.foody.driver.react.module.MakePaymentRequestTypeAdapter
import com.dalveren.foody.driver.react.module.SubmitSupplementInfoResultTypeAdapter
import com.dalveren.foody.driver.react.module.protocol.SystemSettingResponseTypeAdapter
import com.dalveren.foody.driver.react.protocol.DetailInfoTypeAdapter
import com.dalveren.foody.driver.react.protocol.LevelInfosTypeAdapter
import com.dalveren.foody.driver.selfregistration.entity.EntityApplicantTypeAdapter
import com.dalveren.foody.driver.selfregistration.entity.EntityKycRequestTypeAdapter
import com.dalveren.foody.driver.selfregistration.entity.EntityUploadProfileRespTypeAdapter
import com.dalveren.foody.driver.setting.model.SettingItemConfigTypeAdapter
import com.dalveren.foody.driver.setting.model.SettingMenuConfigTypeAdapter
import com.dalveren.foody.driver.setting.model.SettingSectionConfigTypeAdapter
import com.dalveren.foody.driver.splash.model.SplashInfoTypeAdapter
import com.dalveren.foody.driver.test.pfbsearch.entity.EntityPFBDataTypeAdapter
import com.dalveren.foody.driver.test.pfbsearch.entity.EntityPFBErrorTypeAdapter
import com.dalveren.foody.driver.test.pfbsearch.entity.EntityPFBItemTypeAdapter
import com.dalveren.foody.driver.test.pfbsearch.entity.EntityPFBRespTypeAdapter
import com.dalveren.foody.driver.user.model.ApplicantDataTypeAdapter
import com.dalveren.foody.driver.vnchat.network.model.FdChatUserRoleTypeAdapter
import com.dalveren.foody.driver.vnchat.network.model.FdMsgTemplateGroupTypeAdapter
import com.dalveren.foody.driver.vnchat.network.model.FdMsgTemplateTypeAdapter
import com.dalveren.foody.driver.workmanager.WorkConfigTypeAdapter

/**
 * Being a Kotlin object, the factory has exactly one instance. Because it has no fields, every
 * Gson instance it is registered with shares that instance without sharing any data. All of its
 * behaviour lives in create, so adding support for a new model class means adding one branch
 * there.
 */
object KsonTypeAdapterFactory : TypeAdapterFactory {

    /**
     * The suppression covers the generic cast in the return statement. Each branch produces an
     * adapter for one concrete model class, but create must return TypeAdapter<T> for whatever T
     * Gson asked about. That cast cannot be checked at runtime because of erasure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
        // The first matching branch wins, so the order of the checks matters for subtypes.
        val typeAdapter = when {
            // isAssignableFrom is true when the raw type is the class itself, a subclass of it, or
            // an implementor of it. For example, a request for a class that extends
            // OrderCancelInfo also lands here and gets OrderCancelInfoTypeAdapter. A parameterized
            // request such as List<OrderCancelInfo> has raw type List, so it matches nothing here.
            // Gson's collection handling then asks again for the element type, and that second
            // request hits this branch.
            OrderCancelInfo::class.java.isAssignableFrom(typeToken.rawType) -> {
                // A new adapter is built on every call, and it receives only the Gson instance,
                // not typeToken. The adapter therefore cannot see type arguments or the exact
                // subclass that was requested. Gson caches the adapter it gets for each type
                // token, so each instance normally calls this at most once per type.
                OrderCancelInfoTypeAdapter(gson)
            }
            // Each of the three cancellation branches tests its own class. If one of these classes
            // extended another, whichever branch comes first would take the subclass too, and the
            // later branch would never be reached for it.
            CanceledDelivery::class.java.isAssignableFrom(typeToken.rawType) -> {
                CancelledDeliveryTypeAdapter(gson)
            }
            CanceledOrder::class.java.isAssignableFrom(typeToken.rawType) -> {
                CancelledOrderTypeAdapter(gson)
            }
            // The push group and order classes come next. Each pairing is fixed by its branch
            // alone, so changing which adapter a class gets means editing only this line pair.
            GroupInfo::class.java.isAssignableFrom(typeToken.rawType) -> {
                GroupInfoTypeAdapter(gson)
            }
            DriverIncentive::class.java.isAssignableFrom(typeToken.rawType) -> {
                DriverIncentiveTypeAdapter(gson)
            }
            DriverDeliveryOrder::class.java.isAssignableFrom(typeToken.rawType) -> {
                DriverDeliveryOrderTypeAdapter(gson)
            }
            // Route2 is paired with RouteTypeAdapter. Gson uses whatever adapter the branch
            // returns, so the adapter's name does not have to match the class name.
            Route2::class.java.isAssignableFrom(typeToken.rawType) -> {
                RouteTypeAdapter(gson)
            }
            // HubSlotIncome is handled by HubSlotSummaryInfoTypeAdapter. As with other mismatched
            // names in this chain, the branch alone defines the pairing.
            HubSlotIncome::class.java.isAssignableFrom(typeToken.rawType) -> {
                HubSlotSummaryInfoTypeAdapter(gson)
            }
            // Three drawer classes are checked in the order title, list, then item. If the title
            // or list class is a subtype of the item class, this order is what keeps it from being
            // given DrawerMenuItemModelTypeAdapter. Moving the item branch above them would change
            // that.
            DrawerMenuTitle::class.java.isAssignableFrom(typeToken.rawType) -> {
                DrawerMenuItemTitleModelTypeAdapter(gson)
            }
            DrawerMenuConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                DrawerMenuItemListModelTypeAdapter(gson)
            }
            DrawerMenuItem::class.java.isAssignableFrom(typeToken.rawType) -> {
                DrawerMenuItemModelTypeAdapter(gson)
            }
            // The contract classes start here. PersonalInfo is handled by
            // FdContractInfoTypeAdapter.
            PersonalInfo::class.java.isAssignableFrom(typeToken.rawType) -> {
                FdContractInfoTypeAdapter(gson)
            }
            ConfirmContractRequest::class.java.isAssignableFrom(typeToken.rawType) -> {
                FdConfirmContractRequestTypeAdapter(gson)
            }
            // Contract is tested before the reject, sign and get request classes. Any of those
            // classes that extends Contract would receive FdContractTypeAdapter, and its own
            // branch below would not run.
            Contract::class.java.isAssignableFrom(typeToken.rawType) -> {
                FdContractTypeAdapter(gson)
            }
            RejectContractRequest::class.java.isAssignableFrom(typeToken.rawType) -> {
                FdRejectContractRequestTypeAdapter(gson)
            }
            SignContractReply::class.java.isAssignableFrom(typeToken.rawType) -> {
                FdSignContractReplyTypeAdapter(gson)
            }
            GetContractRequest::class.java.isAssignableFrom(typeToken.rawType) -> {
                FdGetContractRequestTypeAdapter(gson)
            }
            SplashInfo::class.java.isAssignableFrom(typeToken.rawType) -> {
                SplashInfoTypeAdapter(gson)
            }
            WorkConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                WorkConfigTypeAdapter(gson)
            }
            // The four Pfb classes each have a separate branch. A response class and the item,
            // data and error classes it may contain are each resolved independently whenever Gson
            // asks for them.
            PfbData::class.java.isAssignableFrom(typeToken.rawType) -> {
                EntityPFBDataTypeAdapter(gson)
            }
            PfbItem::class.java.isAssignableFrom(typeToken.rawType) -> {
                EntityPFBItemTypeAdapter(gson)
            }
            PfbError::class.java.isAssignableFrom(typeToken.rawType) -> {
                EntityPFBErrorTypeAdapter(gson)
            }
            PfbResp::class.java.isAssignableFrom(typeToken.rawType) -> {
                EntityPFBRespTypeAdapter(gson)
            }
            // The chat role and message template classes are next. MsgTemplateGroup is checked
            // before MsgTemplate, so if the group class were a subtype of the template class, the
            // group adapter would still be chosen.
            ChatUserRole::class.java.isAssignableFrom(typeToken.rawType) -> {
                FdChatUserRoleTypeAdapter(gson)
            }
            MsgTemplateGroup::class.java.isAssignableFrom(typeToken.rawType) -> {
                FdMsgTemplateGroupTypeAdapter(gson)
            }
            MsgTemplate::class.java.isAssignableFrom(typeToken.rawType) -> {
                FdMsgTemplateTypeAdapter(gson)
            }
            ApplicantData::class.java.isAssignableFrom(typeToken.rawType) -> {
                ApplicantDataTypeAdapter(gson)
            }
            UnReadCountResponse::class.java.isAssignableFrom(typeToken.rawType) -> {
                UnReadCountResponseTypeAdapter(gson)
            }
            // IdInfo maps to IdInfoV2TypeAdapter, and the action and content classes that follow
            // map to their own adapters. RichContent is the only one of these imported from the
            // driver's own response package rather than from app.action3.
            IdInfo::class.java.isAssignableFrom(typeToken.rawType) -> {
                IdInfoV2TypeAdapter(gson)
            }
            SimpleActionListData::class.java.isAssignableFrom(typeToken.rawType) -> {
                SimpleActionListDataTypeAdapter(gson)
            }
            ActionContentData::class.java.isAssignableFrom(typeToken.rawType) -> {
                ActionContentDataTypeAdapter(gson)
            }
            ActionContentV2::class.java.isAssignableFrom(typeToken.rawType) -> {
                ActionContentV2TypeAdapter(gson)
            }
            SimpleActionV2::class.java.isAssignableFrom(typeToken.rawType) -> {
                SimpleActionV2TypeAdapter(gson)
            }
            RichContent::class.java.isAssignableFrom(typeToken.rawType) -> {
                RichContentTypeAdapter(gson)
            }
            TrackingMessage::class.java.isAssignableFrom(typeToken.rawType) -> {
                TrackingMsgTypeAdapter(gson)
            }
            TrackingMessageResponse::class.java.isAssignableFrom(typeToken.rawType) -> {
                TrackingMessageResponseTypeAdapter(gson)
            }
            // DriverCoreServerConfig and ChatQuickReplyConfig are single, unrelated branches.
            // Their position only matters if they share a supertype relationship with another
            // class in this chain.
            DriverCoreServerConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                DriverCoreServerConfigTypeAdapter(gson)
            }
            ChatQuickReplyConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                ChatQuickReplyConfigTypeAdapter(gson)
            }
            // The settings classes go from item to section to menu. Each level gets its own
            // adapter, whether it is requested directly or requested while a containing config is
            // being read.
            SettingItemConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                SettingItemConfigTypeAdapter(gson)
            }
            SettingSectionConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                SettingSectionConfigTypeAdapter(gson)
            }
            SettingMenuConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                SettingMenuConfigTypeAdapter(gson)
            }
            ContentCard::class.java.isAssignableFrom(typeToken.rawType) -> {
                ContentCardTypeAdapter(gson)
            }
            AnnouncementContent::class.java.isAssignableFrom(typeToken.rawType) -> {
                AnnouncementContentTypeAdapter(gson)
            }
            AnnouncementResp::class.java.isAssignableFrom(typeToken.rawType) -> {
                AnnouncementRespTypeAdapter(gson)
            }
            NativeMenuConfigModel::class.java.isAssignableFrom(typeToken.rawType) -> {
                NativeMenuConfigModelTypeAdapter(gson)
            }
            // MakePaymentRequest is nested inside RenrerenModule, so it is referenced through its
            // outer class name.
            RenrerenModule.MakePaymentRequest::class.java.isAssignableFrom(typeToken.rawType) -> {
                MakePaymentRequestTypeAdapter(gson)
            }
            // NotificationSettings is handled by SystemSettingResponseTypeAdapter. The adapter is
            // chosen by this branch, not by any name match.
            NotificationSettings::class.java.isAssignableFrom(typeToken.rawType) -> {
                SystemSettingResponseTypeAdapter(gson)
            }
            // Because the test uses the raw class, every parameterization of ApiResponse gets the
            // same SubmitSupplementInfoResultTypeAdapter, and that adapter is never told the type
            // argument. Any class further down the chain that extends ApiResponse would also stop
            // here instead of reaching its own branch.
            ApiResponse::class.java.isAssignableFrom(typeToken.rawType) -> {
                SubmitSupplementInfoResultTypeAdapter(gson)
            }
            // The level, detail and directions response classes follow, each mapped one-to-one to
            // its adapter.
            DetailInfo::class.java.isAssignableFrom(typeToken.rawType) -> {
                DetailInfoTypeAdapter(gson)
            }
            LevelInfos::class.java.isAssignableFrom(typeToken.rawType) -> {
                LevelInfosTypeAdapter(gson)
            }
            DirectionsResponse::class.java.isAssignableFrom(typeToken.rawType) -> {
                DirectionsResponseTypeAdapter(gson)
            }
            // The global config classes from here on come from two packages: app.config5 and the
            // driver's global.config.data. Their order only matters between classes related by
            // inheritance. For unrelated classes, they can be reordered freely without changing
            // any result.
            InformationConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                InformationConfigTypeAdapter(gson)
            }
            CityHierarchyIndex::class.java.isAssignableFrom(typeToken.rawType) -> {
                CityHierarchyIndexTypeAdapter(gson)
            }
            // AppGlobalConfig has its own branch, separate from the smaller config classes around
            // it. Requesting it does not by itself select any of their adapters, because each
            // class reaches this factory through its own create call.
            AppGlobalConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                AppGlobalConfigTypeAdapter(gson)
            }
            ReportConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                ReportConfigTypeAdapter(gson)
            }
            AssignOrderConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                AssignOrderConfigTypeAdapter(gson)
            }
            FeedbackConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                FeedbackConfigTypeAdapter(gson)
            }
            GeoConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                GeoConfigTypeAdapter(gson)
            }
            ConsentConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                ConsentConfigTypeAdapter(gson)
            }
            LocationConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                LocationConfigTypeAdapter(gson)
            }
            TermsConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                TermsConfigTypeAdapter(gson)
            }
            // OrderTypeIntervalItem and OrderTypeStrategy have separate branches, as do
            // TimeStrategy and UniversalLinkItem further down. A config that contains lists of
            // these classes has each element type resolved as its own request.
            OrderTypeIntervalItem::class.java.isAssignableFrom(typeToken.rawType) -> {
                OrderTypeIntervalItemTypeAdapter(gson)
            }
            OrderTypeStrategy::class.java.isAssignableFrom(typeToken.rawType) -> {
                OrderTypeStrategyTypeAdapter(gson)
            }
            UpdateConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                UpdateConfigTypeAdapter(gson)
            }
            LoginConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                LoginConfigTypeAdapter(gson)
            }
            UniversalLinkItem::class.java.isAssignableFrom(typeToken.rawType) -> {
                UniversalLinkItemTypeAdapter(gson)
            }
            TimeStrategy::class.java.isAssignableFrom(typeToken.rawType) -> {
                TimeStrategyTypeAdapter(gson)
            }
            ThreadPoolMonitorConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                ThreadPoolMonitorConfigTypeAdapter(gson)
            }
            PushChannelReconnectConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                PushChannelReconnectConfigTypeAdapter(gson)
            }
            BIConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                BIConfigTypeAdapter(gson)
            }
            RnGrayStrategyConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                RnGrayStrategyConfigTypeAdapter(gson)
            }
            DyeingLogConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                DyeingLogConfigTypeAdapter(gson)
            }
            BenefitConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                BenefitConfigTypeAdapter(gson)
            }
            DeviceOptimizeConfig::class.java.isAssignableFrom(typeToken.rawType) -> {
                DeviceOptimizeConfigTypeAdapter(gson)
            }
            // The self-registration entity classes follow: the KYC request, the upload-profile
            // response and the applicant.
            EntityKycRequest::class.java.isAssignableFrom(typeToken.rawType) -> {
                EntityKycRequestTypeAdapter(gson)
            }
            EntityUploadProfileResp::class.java.isAssignableFrom(typeToken.rawType) -> {
                EntityUploadProfileRespTypeAdapter(gson)
            }
            EntityApplicant::class.java.isAssignableFrom(typeToken.rawType) -> {
                EntityApplicantTypeAdapter(gson)
            }

            // The benefit classes complete the chain. BenefitOrdersResponse and BenefitOrdersData,
            // and likewise SppAccountResponse and SppAccountData, are separate classes that each
            // map to their own adapter.
            BenefitOrdersResponse::class.java.isAssignableFrom(typeToken.rawType) -> {
                BenefitOrdersResponseTypeAdapter(gson)
            }
            EntityBenefitOrder::class.java.isAssignableFrom(typeToken.rawType) -> {
                EntityBenefitOrderTypeAdapter(gson)
            }
            SppAccountData::class.java.isAssignableFrom(typeToken.rawType) -> {
                SPPAccountDataTypeAdapter(gson)
            }
            SppAccountResponse::class.java.isAssignableFrom(typeToken.rawType) -> {
                SPPAccountResponseTypeAdapter(gson)
            }
            BenefitOrdersData::class.java.isAssignableFrom(typeToken.rawType) -> {
                BenefitOrdersDataTypeAdapter(gson)
            }
            else -> {
                // Returning null is the TypeAdapterFactory way of declining a type. Gson then
                // moves on to its remaining factories, including its built-in and reflection-based
                // ones.
                null
            }
        }
        // The safe cast leaves null as null, so a declined type still returns null. Every branch
        // adapter is a TypeAdapter, so for a matched type the cast succeeds at runtime. The type
        // argument is not checked, which is why correctness relies on each branch pairing its
        // class with the right adapter.
        return typeAdapter as? TypeAdapter<T>
    }

}
