package com.dalveren.foody.driver.user

/**
 * Content of the account-suspended dialog, published by UserManager.suspendedDialogInfo.
 */
class SuspendedDialogInfo
