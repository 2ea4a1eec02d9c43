/*
 * Builds a b6 for each named field type through zr.b when the class is initialised. Only the
 * results for password, emailAddress and phoneNumber are kept, in b, c and d; the others are
 * created and dropped. The singleton a carries no state of its own.
 */
package unnamed;

public final class xr {

    public static final xr a = new xr();

    public static final b6 b;

    public static final b6 c;

    public static final b6 d;

    static {
        // Every name still goes through zr.b, in this order, even when its result is not stored.
        zr.b("username");
        b = zr.b("password");
        c = zr.b("emailAddress");
        zr.b("newUsername");
        zr.b("newPassword");
        zr.b("postalAddress");
        zr.b("postalCode");
        zr.b("creditCardNumber");
        zr.b("creditCardSecurityCode");
        zr.b("creditCardExpirationDate");
        zr.b("creditCardExpirationMonth");
        zr.b("creditCardExpirationYear");
        zr.b("creditCardExpirationDay");
        zr.b("addressCountry");
        zr.b("addressRegion");
        zr.b("addressLocality");
        zr.b("streetAddress");
        zr.b("extendedAddress");
        zr.b("extendedPostalCode");
        zr.b("personName");
        zr.b("personGivenName");
        zr.b("personFamilyName");
        zr.b("personMiddleName");
        zr.b("personMiddleInitial");
        zr.b("personNamePrefix");
        zr.b("personNameSuffix");
        d = zr.b("phoneNumber");
        zr.b("phoneNumberDevice");
        zr.b("phoneCountryCode");
        zr.b("phoneNational");
        zr.b("gender");
        zr.b("birthDateFull");
        zr.b("birthDateDay");
        zr.b("birthDateMonth");
        zr.b("birthDateYear");
        zr.b("smsOTPCode");
    }

}
