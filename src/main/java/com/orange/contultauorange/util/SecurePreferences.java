/*
 * Stores string values in a private SharedPreferences file, encrypting both the entry names and
 * the values with AES under a key derived from the secret field by SHA-256. Entry names go through
 * an ECB cipher with no IV, so a given name always maps to the same stored name and can be looked
 * up again. Values go through CBC ciphers that the constructor sets up once, with the same key and
 * IV for both directions. The public methods cover the access and refresh tokens, an access-token
 * expiry time, and a per-ssoid list of notification history strings kept under numbered names.
 */
package com.orange.contultauorange.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurePreferences {

	/**
	 * Unchecked wrapper, so cipher, digest and charset failures surface without forcing checked
	 * exceptions on the public methods.
	 */
	public static class SecurePreferencesException extends RuntimeException
	{
		private static final long serialVersionUID = 3862218373752327294L;

		public SecurePreferencesException(Throwable e)
		{
			super(e);
		}
	}

	private final static String SECRET_KEY_HASH_TRANSFORMATION = "SHA-256";
	private final static String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private final static String KEY_TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private final static String CHARSET = "UTF-8";
	private static final String SPREFERENCES = "sPreferences";
	public static final String KEY_BEACONUUID = "beaconsData";
	public static final String KEY_BEACON_FLAG_STATUS = "beaconStatusFlag";
	public static final String KEY_BEACON_LAST_FLAG_CHECK_STATUS = "beaconLastCheckStatusFlag";
	public static final String KEY_FAMILY_FLAG_STATUS = "famFlagStatusFlag";
	public static final String KEY_FAMILY_LAST_FLAG_CHECK_STATUS = "familyLastCheckStatusFlag";
	public static final String KEY_EQUAL_ONE_FLAG_STATUS = "equalOnetatusFlag";
	public static final String KEY_EQUAL_ONE_LAST_FLAG_CHECK_STATUS = "equalOneLastCheckStatusFlag";
	public static final String KEY_USERUUID = "userUUID";
	public static final String KEY_LAST_BEACON_NOTIFICATION = "beaconLastNotificationTime";
	public static final String KEY_BECON_ID = "beaconsReservationId";
	public static final String KEY_BEACONS_RESERVATION_TIME = "beaconsDataReservationTime";
	private final SharedPreferences preferences;
	private String secret = "SECRET_KEY_PLACEHOLDER";
	/**
	 * These names are passed through encryptKey before use everywhere except clearAll, which
	 * removes them as plain names and then clears the whole file.
	 */
	private String profilesKeyName = "profilesKey";
	private String currentSubscriberKeyName = "currentSubscriberKey";
	private String userdataKeyName = "userdataKey";
	private String accessTokenKeyName = "accessToken";
	private String refreshTokenKeyName = "refreshToken";
	private String persistLoginKeyName = "persist_login";
	private String sortKeyName = "sort";
	private String ssoidKeyName = "ssoid";
	private String notifHistKeyName = "notifhist";
	private String accessTokenExpiresDateKeyName = "accessTokenExpiresDate";
	/**
	 * Each cipher is shared by all calls on this object; the synchronized helpers serialize their
	 * use.
	 */
	private final Cipher encryptCipher;
	private final Cipher decryptCipher;
	private final Cipher keyCipher;

	public SecurePreferences(Context context) throws SecurePreferencesException {
		try
		{
			// The ciphers must exist before initCiphers runs, because createIv reads
			// encryptCipher's block size.
			encryptCipher = Cipher.getInstance(TRANSFORMATION);
			decryptCipher = Cipher.getInstance(TRANSFORMATION);
			keyCipher = Cipher.getInstance(KEY_TRANSFORMATION);
			initCiphers(secret);
			preferences = context.getSharedPreferences(SPREFERENCES, Context.MODE_PRIVATE);
		}
		catch (GeneralSecurityException e)
		{
			throw new SecurePreferencesException(e);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new SecurePreferencesException(e);
		}
	}

	private boolean containsEncrypted(String key) {
		return preferences.contains(encryptKey(key));
	}

	/**
	 * This method is static synchronized, so every doFinal across all instances runs under one
	 * class-level lock. doFinal also returns the cipher to its initialized state, which lets the
	 * same cipher be reused for the next value.
	 */
	private static synchronized byte[] doCipher(Cipher cipher, byte[] data) throws SecurePreferencesException {
		try
		{
			return cipher.doFinal(data);
		}
		catch (Exception e)
		{
			throw new SecurePreferencesException(e);
		}
	}

	/**
	 * ECB without an IV is deterministic, so the same plain name always gives the same Base64
	 * name, and every lookup relies on that.
	 */
	private String encryptKey(String key) {
		return encryptString(key, keyCipher);
	}

	private byte[] sha256(String password) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		MessageDigest digester = MessageDigest.getInstance(SECRET_KEY_HASH_TRANSFORMATION);
		digester.reset();
		return digester.digest(password.getBytes(CHARSET));
	}

	private synchronized String encryptString(String value, Cipher c) throws SecurePreferencesException {
		try
		{
			// The text is UTF-8 encoded, encrypted, and then Base64 encoded with NO_WRAP so the
			// stored string contains no line breaks.
			return Base64.encodeToString(doCipher(c, value.getBytes(CHARSET)), Base64.NO_WRAP);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new SecurePreferencesException(e);
		}
	}

	private synchronized String decryptString(String cipherText) {
		// Reverses encryptString for values only; key names are never decrypted.
		byte[] cipheredBytes = Base64.decode(cipherText, Base64.NO_WRAP);
		byte[] clearTextBytes = doCipher(decryptCipher, cipheredBytes);
		try
		{
			return new String(clearTextBytes, CHARSET);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new SecurePreferencesException(e);
		}
	}

	private String getDecryptedValue(String key) throws SecurePreferencesException {
		// The contains check comes first, so a missing entry returns null and the getString
		// fallback is never decrypted.
		return containsEncrypted(key) ? decryptString(preferences.getString(encryptKey(key), "")) : null;
	}

	private String getDecryptedValueOrDefault(String key, String defaultValue) throws SecurePreferencesException {
		// When the entry is missing, the default is returned as plain text. The encrypted default
		// passed to getString is only a fallback, and it decrypts back to the default if used. For
		// example, when no expiry is stored the result is "-1".
		return containsEncrypted(key) ? decryptString(preferences.getString(encryptKey(key), encryptString(defaultValue, encryptCipher))) : defaultValue;
	}

	private void initCiphers(String secretKey) throws UnsupportedEncodingException,
			NoSuchAlgorithmException, InvalidKeyException,
			InvalidAlgorithmParameterException
	{
		// The encrypt and decrypt ciphers share one key and IV, so values written by one are read
		// back by the other, including after a restart, since both are rebuilt from the same
		// inputs.
		IvParameterSpec ivSpec = createIv();
		SecretKeySpec secretKeySpec = createSecretKey(secretKey);
		encryptCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
		decryptCipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
		// ECB takes no IV, hence the two-argument init.
		keyCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
	}

	/**
	 * Passing null deletes the entry instead of storing it, so a later has or get call sees it as
	 * absent.
	 */
	private void putOrRemove(String key, String value) {
		if (value == null) {
			preferences.edit().remove(encryptKey(key)).apply();
		} else {
			putEncrypted(encryptKey(key), value);
		}
	}

	private void putEncrypted(String key, String value) throws SecurePreferencesException {
		// Takes a name that is already encrypted; only the value is encrypted here.
		preferences.edit().putString(key, encryptString(value, encryptCipher)).apply();
	}

	private SecretKeySpec createSecretKey(String password) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		// The 32-byte SHA-256 digest of the secret becomes the key, giving a 256-bit AES key.
		return new SecretKeySpec(sha256(password), TRANSFORMATION);
	}

	public void clearAll() {
		// The chain ends with clear, so every entry in this preferences file is removed, whatever
		// its name.
		preferences.edit()
				.remove(profilesKeyName)
				.remove(currentSubscriberKeyName)
				.remove(userdataKeyName)
				.remove(accessTokenKeyName)
				.remove(refreshTokenKeyName)
				.remove(persistLoginKeyName)
				.remove(ssoidKeyName)
				.remove(sortKeyName)
				.remove(notifHistKeyName)
				.remove(accessTokenExpiresDateKeyName)
				.clear().apply();
	}

	public void removeNotifications(int max) {
		SharedPreferences.Editor editor = preferences.edit();
		for (int i = 0; i < max; i++) {
			// Names are built as ssoid + "notifhist" + index and then encrypted, the same scheme
			// that getNotifications and saveNotifications use. Indexes 0 to max-1 are removed in
			// one batch that is applied once.
			editor.remove(encryptKey(getSsoid()+notifHistKeyName+i));
		}
		editor.apply();
	}

	public String getAccessToken() {
		return getDecryptedValue(accessTokenKeyName);
	}

	public long getAccessTokenExpiresDate() {
		// saveTokens stores the expiry as decimal text, and -1 comes back when none has been
		// saved. A non-numeric stored value makes parseLong throw NumberFormatException.
		return Long.parseLong(getDecryptedValueOrDefault(accessTokenExpiresDateKeyName,"-1"));
	}

	protected IvParameterSpec createIv() {
		// The IV is exactly one block long, 16 bytes for AES, copied from the start of the
		// constant byte string. That string must be at least one block long, or arraycopy throws.
		final byte[] iv = new byte[encryptCipher.getBlockSize()];
		final byte[] securityBytes = "zlaphlecrludriuniubiacriumlugouproe".getBytes();
		System.arraycopy(securityBytes, 0, iv, 0, encryptCipher.getBlockSize());
		return new IvParameterSpec(iv);
	}

	public List<String> getNotifications() {
		List<String> notifList= new LinkedList<String>();
		int count=0;
		while(true){
			// Reads indexes 0, 1, 2 and so on until the first missing one, so a gap ends the list
			// early. Entries are returned exactly as stored, with no decryption. If no ssoid is
			// stored, string concatenation uses the text "null" as the prefix.
			String entry=preferences.getString(encryptKey(getSsoid()+notifHistKeyName+count++), null);
			if(entry!=null){
				notifList.add(entry);
			}
			if(entry==null){
				break;
			}
		}
		return notifList;
	}

	public String getRefreshToken() {
		return getDecryptedValue(refreshTokenKeyName);
	}

	private String getSsoid() {
		return getDecryptedValue(ssoidKeyName);
	}

	public boolean hasAccessToken() {
		// Checks only that the entry is present, without decrypting it.
		return containsEncrypted(accessTokenKeyName);
	}

	public boolean hasRefreshToken() {
		return containsEncrypted(refreshTokenKeyName);
	}

	public void saveTokens(String accessToken, long expiresDate) {
		putOrRemove(accessTokenKeyName, accessToken);
		// The long is turned into decimal text, so 3600 becomes "3600", and
		// getAccessTokenExpiresDate parses it back.
		putOrRemove(accessTokenExpiresDateKeyName, expiresDate+"");
	}

	public void saveRefreshToken(String refreshToken) {
		putOrRemove(refreshTokenKeyName, refreshToken);
	}

	public void saveNotifications(List<String> historyEntriesList, int size) {

		Iterator<String> it=historyEntriesList.iterator();
		SharedPreferences.Editor editor = preferences.edit();
		// size should cover the previous list's length, so that no old entries remain past the new
		// count. removeNotifications uses its own editor and applies its removals before the new
		// entries are written.
		removeNotifications(size);
		int count=0;
		while(it.hasNext()){
			// Entries are written as given under the encrypted numbered names, starting at index
			// 0. apply is called after each put and once more at the end.
			editor.putString(encryptKey(getSsoid()+notifHistKeyName+count++), it.next()).apply();
		}
		editor.apply();

	}
}
