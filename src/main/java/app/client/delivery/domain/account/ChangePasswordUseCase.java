package app.client.delivery.domain.account;

import app.delivery.core.usecase.UseCase;

/**
 * Asks the server whether the driver has a password, before the settings open the screen that
 * changes it or the one that creates it; force sends the question even if one is under way.
 */
public class ChangePasswordUseCase extends UseCase {

    public boolean force;
}
