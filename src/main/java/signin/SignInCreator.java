package signin;

import android.accounts.Account;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.api.Scope;

import parcels.FileUtilsKt;

import java.util.ArrayList;

import extensions.OptionsExtension;

public final class SignInCreator implements Parcelable.Creator {
    public final int kind;

    public SignInCreator(int kind) {
        this.kind = kind;
    }

    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                int end = FileUtilsKt.validateObjectHeader(parcel);
                int versionCode = 0;
                String id = null;
                String idToken = null;
                String email = null;
                String displayName = null;
                Uri photoUrl = null;
                String serverAuthCode = null;
                long expirationTime = 0L;
                String obfuscatedIdentifier = null;
                ArrayList grantedScopes = null;
                String givenName = null;
                String familyName = null;

                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    switch (fieldId) {
                        case '\u0001':
                            versionCode = FileUtilsKt.readInt(parcel, header);
                            break;
                        case '\u0002':
                            id = FileUtilsKt.createString(parcel, header);
                            break;
                        case '\u0003':
                            idToken = FileUtilsKt.createString(parcel, header);
                            break;
                        case '\u0004':
                            email = FileUtilsKt.createString(parcel, header);
                            break;
                        case '\u0005':
                            displayName = FileUtilsKt.createString(parcel, header);
                            break;
                        case '\u0006':
                            photoUrl = (Uri) FileUtilsKt.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case '\u0007':
                            serverAuthCode = FileUtilsKt.createString(parcel, header);
                            break;
                        case '\b':
                            expirationTime = FileUtilsKt.readLong(parcel, header);
                            break;
                        case '\t':
                            obfuscatedIdentifier = FileUtilsKt.createString(parcel, header);
                            break;
                        case '\n':
                            grantedScopes = FileUtilsKt.createTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case '\u000b':
                            givenName = FileUtilsKt.createString(parcel, header);
                            break;
                        case '\f':
                            familyName = FileUtilsKt.createString(parcel, header);
                            break;
                        default:
                            FileUtilsKt.skipUnknownField(parcel, header);
                    }
                }

                FileUtilsKt.ensureAtEnd(parcel, end);
                return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, obfuscatedIdentifier, grantedScopes, givenName, familyName);

            case 1:
                end = FileUtilsKt.validateObjectHeader(parcel);
                versionCode = 0;
                ArrayList scopes = null;
                Account account = null;
                boolean forceCodeForRefreshToken = false;
                boolean serverAuthRequested = false;
                boolean idTokenRequested = false;
                String serverClientId = null;
                String hostedDomain = null;
                ArrayList extensionList = null;
                String logSessionId = null;

                while (parcel.dataPosition() < end) {
                    int optionsHeader = parcel.readInt();
                    char optionsFieldId = (char) optionsHeader;
                    switch (optionsFieldId) {
                        case '\u0001':
                            versionCode = FileUtilsKt.readInt(parcel, optionsHeader);
                            break;
                        case '\u0002':
                            scopes = FileUtilsKt.createTypedList(parcel, optionsHeader, Scope.CREATOR);
                            break;
                        case '\u0003':
                            account = (Account) FileUtilsKt.createParcelable(parcel, optionsHeader, Account.CREATOR);
                            break;
                        case '\u0004':
                            forceCodeForRefreshToken = FileUtilsKt.readBoolean(parcel, optionsHeader);
                            break;
                        case '\u0005':
                            serverAuthRequested = FileUtilsKt.readBoolean(parcel, optionsHeader);
                            break;
                        case '\u0006':
                            idTokenRequested = FileUtilsKt.readBoolean(parcel, optionsHeader);
                            break;
                        case '\u0007':
                            serverClientId = FileUtilsKt.createString(parcel, optionsHeader);
                            break;
                        case '\b':
                            hostedDomain = FileUtilsKt.createString(parcel, optionsHeader);
                            break;
                        case '\t':
                            extensionList = FileUtilsKt.createTypedList(parcel, optionsHeader, OptionsExtension.CREATOR);
                            break;
                        case '\n':
                            logSessionId = FileUtilsKt.createString(parcel, optionsHeader);
                            break;
                        default:
                            FileUtilsKt.skipUnknownField(parcel, optionsHeader);
                    }
                }

                FileUtilsKt.ensureAtEnd(parcel, end);
                return new GoogleSignInOptions(versionCode, scopes, account, forceCodeForRefreshToken, serverAuthRequested, idTokenRequested, serverClientId, hostedDomain, GoogleSignInOptions.m(extensionList), logSessionId);

            default:
                end = FileUtilsKt.validateObjectHeader(parcel);
                String accountEmail = "";
                GoogleSignInAccount signInAccount = null;
                String userId = "";

                while (parcel.dataPosition() < end) {
                    int accountHeader = parcel.readInt();
                    char accountFieldId = (char) accountHeader;
                    switch (accountFieldId) {
                        case '\u0004':
                            accountEmail = FileUtilsKt.createString(parcel, accountHeader);
                            break;
                        case '\u0007':
                            signInAccount = (GoogleSignInAccount) FileUtilsKt.createParcelable(parcel, accountHeader, GoogleSignInAccount.CREATOR);
                            break;
                        case '\b':
                            userId = FileUtilsKt.createString(parcel, accountHeader);
                            break;
                        default:
                            FileUtilsKt.skipUnknownField(parcel, accountHeader);
                    }
                }

                FileUtilsKt.ensureAtEnd(parcel, end);
                return new SignInAccount(accountEmail, signInAccount, userId);
        }
    }

    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new GoogleSignInAccount[size];
            case 1:
                return new GoogleSignInOptions[size];
            default:
                return new SignInAccount[size];
        }
    }
}
