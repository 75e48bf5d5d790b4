package app.delivery.core.presentation.ui.home.profile.contactinfo;

/** What the contact information screen's presenter does on a (re)load. */
public interface ContactInfoLoader {

    void loadContactInfo();
}
