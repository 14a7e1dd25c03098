/*
 * Wraps RSA encryption, decryption, key-pair generation and key parsing behind Base64 strings.
 * Every encrypt and decrypt method goes through doCipher: decryption Base64-decodes its input
 * first, and encryption Base64-encodes the result. The transform and base64Mode fields are shared
 * mutable state that init overwrites. A change there affects every later call, including key
 * parsing. Cipher and key-spec failures are printed and turned into null.
 */
package com.pelranor.tianlang.utils

import android.util.Base64

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

object RSAUtil {

    private var transform = "RSA/NONE/PKCS1Padding"

    /**
     * These Base64 flags decode ciphertext and key strings and encode ciphertext output, so they
     * must match how the other side encodes its strings.
     */
    private var base64Mode = Base64.DEFAULT

    /**
     * A fresh Cipher is built on each call, so no state carries over between calls. doFinal
     * handles one block, so input must fit the key. For example, with PKCS#1 padding and a
     * 2048-bit key the limit is 256 - 11 = 245 bytes. Longer input raises
     * IllegalBlockSizeException, which is printed, and the method returns null.
     */
    private fun doCipher(srcData: ByteArray, key: Key, cipherMode: Int): ByteArray? {
        try {
            val cipher = Cipher.getInstance(transform)
            cipher.init(cipherMode, key)
            return cipher.doFinal(srcData)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Returns null when doCipher fails. A malformed Base64 string throws from Base64.decode before
     * any cipher work starts.
     */
    fun decryptDataByPrivate(encryptedData: String, privateKey: PrivateKey) =
        Base64.decode(encryptedData, base64Mode).let { doCipher(it, privateKey, Cipher.DECRYPT_MODE) }

    fun decryptDataByPublicKey(encryptedData: String, publicKey: PublicKey) =
        Base64.decode(encryptedData, base64Mode).let { doCipher(it, publicKey, Cipher.DECRYPT_MODE) }

    /**
     * Uses the platform default charset. Because of !!, a failed decryption surfaces as a
     * NullPointerException rather than null.
     */
    fun decryptedToStrByPrivate(encryptedData: String, privateKey: PrivateKey): String = String(
        decryptDataByPrivate(encryptedData, privateKey)!!
    )

    /**
     * Decodes the bytes with the named charset. Only UnsupportedEncodingException is mapped to
     * null here.
     */
    fun decryptedToStrByPrivate(encryptedData: String, privateKey: PrivateKey, charset: String) = try {
        String(decryptDataByPrivate(encryptedData, privateKey)!!, Charset.forName(charset))
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
        null
    }

    fun decryptedToStrByPublicKey(encryptedData: String, publicKey: PublicKey) = String(
        decryptDataByPublicKey(
            encryptedData,
            publicKey
        )!!
    )

    fun decryptedToStrByPublicKey(encryptedData: String, publicKey: PublicKey, charset: String) = try {
        String(decryptDataByPublicKey(encryptedData, publicKey)!!, Charset.forName(charset))
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
        null
    }

    /**
     * The output is Base64-encoded with base64Mode, so decryptDataByPublicKey can reverse it with
     * the matching public key under the same mode.
     */
    fun encryptDataByPrivateKey(srcData: ByteArray, privateKey: PrivateKey): String {
        return Base64.encodeToString(doCipher(srcData, privateKey, Cipher.ENCRYPT_MODE), base64Mode)
    }

    fun encryptDataByPublicKey(srcData: ByteArray, publicKey: PublicKey): String {
        return Base64.encodeToString(doCipher(srcData, publicKey, Cipher.ENCRYPT_MODE), base64Mode)
    }

    /**
     * keyLength is the modulus size in bits, for example 2048. Returns null when no RSA provider
     * exists.
     */
    fun generateRSAKeyPair(keyLength: Int): KeyPair? = try {
        KeyPairGenerator.getInstance("RSA").apply {
            initialize(keyLength)
        }.generateKeyPair()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        null
    }

    /**
     * Sets the cipher transformation and the Base64 flags used by all later calls.
     */
    fun init(transform: String, base64Mode: Int) {
        // Call this before any other method for the new settings to apply. Key objects already
        // created are unaffected.
        this.transform = transform
        this.base64Mode = base64Mode
    }

    /**
     * Key的Str转PrivateKey
     * @param privateKeyStr Key的Str
     * @return PrivateKey?
     */
    fun keyStrToPrivate(privateKeyStr: String): PrivateKey? {
        // Expects Base64 of PKCS#8-encoded bytes. Decoding errors are thrown outside the try
        // block.
        val keyBytesDecode = Base64.decode(privateKeyStr, base64Mode)
        val spec = PKCS8EncodedKeySpec(keyBytesDecode)
        return try {
            KeyFactory.getInstance("RSA").generatePrivate(spec)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 字符串转为PublicKey
     * @param publicKeyStr 字符串
     * @return PublicKey?
     */
    fun keyStrToPublicKey(publicKeyStr: String): PublicKey? {
        // Expects Base64 of X.509 SubjectPublicKeyInfo bytes, decoded with the current base64Mode.
        val keyBytesDecode = Base64.decode(publicKeyStr, base64Mode)
        val spec = X509EncodedKeySpec(keyBytesDecode)
        return try {
            KeyFactory.getInstance("RSA").generatePublic(spec)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
            null
        }
    }
}
