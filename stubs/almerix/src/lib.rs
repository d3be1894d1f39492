//! Stand-in for the native library `almerix` that the Kotlin bindings load through JNA.
//! It exports the same uniffi 0.25 ABI and hands the SD-JWT work to the sd-jwt-rs crate.

use std::sync::{Arc, Mutex};

use base64::{engine::general_purpose::STANDARD, Engine};
use jsonwebtoken::jwk::Jwk;
use jsonwebtoken::{Algorithm, DecodingKey, EncodingKey, Header};
use sd_jwt_rs::error::Error;
use sd_jwt_rs::{ClaimsForSelectiveDisclosureStrategy, SDJWTHolder, SDJWTIssuer, SDJWTVerifier};
use serde_json::{Map, Value};

uniffi::setup_scaffolding!();

#[derive(Debug, thiserror::Error, uniffi::Error)]
#[uniffi(flat_error)]
pub enum SDJWTError {
    #[error("{0}")]
    ConversionError(String),
    #[error("{0}")]
    DeserializationError(String),
    #[error("{0}")]
    DataFieldMismatch(String),
    #[error("{0}")]
    DuplicateDigestError(String),
    #[error("{0}")]
    DuplicateKeyError(String),
    #[error("{0}")]
    InvalidDisclosure(String),
    #[error("{0}")]
    InvalidArrayDisclosureObject(String),
    #[error("{0}")]
    InvalidPath(String),
    #[error("{0}")]
    IndexOutOfBounds(String),
    #[error("{0}")]
    InvalidState(String),
    #[error("{0}")]
    InvalidInput(String),
    #[error("{0}")]
    KeyNotFound(String),
    #[error("{0}")]
    Unspecified(String),
}

impl From<Error> for SDJWTError {
    fn from(error: Error) -> Self {
        let message = error.to_string();
        match <&'static str>::from(&error) {
            "ConversionError" => Self::ConversionError(message),
            "DeserializationError" => Self::DeserializationError(message),
            "DataFieldMismatch" => Self::DataFieldMismatch(message),
            "DuplicateDigestError" => Self::DuplicateDigestError(message),
            "DuplicateKeyError" => Self::DuplicateKeyError(message),
            "InvalidDisclosure" => Self::InvalidDisclosure(message),
            "InvalidArrayDisclosureObject" => Self::InvalidArrayDisclosureObject(message),
            "InvalidPath" => Self::InvalidPath(message),
            "IndexOutOfBounds" => Self::IndexOutOfBounds(message),
            "InvalidState" => Self::InvalidState(message),
            "InvalidInput" => Self::InvalidInput(message),
            "KeyNotFound" => Self::KeyNotFound(message),
            _ => Self::Unspecified(message),
        }
    }
}

fn deserialization_error(error: impl ToString) -> SDJWTError {
    SDJWTError::DeserializationError(error.to_string())
}

fn invalid_input(error: impl ToString) -> SDJWTError {
    SDJWTError::InvalidInput(error.to_string())
}

#[derive(uniffi::Enum)]
pub enum SDJWTSerializationFormat {
    JSON,
    Compact,
}

impl From<SDJWTSerializationFormat> for sd_jwt_rs::SDJWTSerializationFormat {
    fn from(format: SDJWTSerializationFormat) -> Self {
        match format {
            SDJWTSerializationFormat::JSON => Self::JSON,
            SDJWTSerializationFormat::Compact => Self::Compact,
        }
    }
}

#[derive(uniffi::Object)]
pub struct EncodingKeyValue(EncodingKey);

#[uniffi::export]
impl EncodingKeyValue {
    #[uniffi::constructor]
    pub fn from_base64_secret(b64: String) -> Result<Arc<Self>, SDJWTError> {
        Ok(Arc::new(Self(EncodingKey::from_base64_secret(&b64).map_err(invalid_input)?)))
    }

    #[uniffi::constructor]
    pub fn from_secret(secret: String) -> Arc<Self> {
        Arc::new(Self(EncodingKey::from_secret(secret.as_bytes())))
    }

    #[uniffi::constructor]
    pub fn from_ec_pem(ec_pem: String) -> Result<Arc<Self>, SDJWTError> {
        Ok(Arc::new(Self(EncodingKey::from_ec_pem(ec_pem.as_bytes()).map_err(invalid_input)?)))
    }

    #[uniffi::constructor]
    pub fn from_ed_pem(ed_pem: String) -> Result<Arc<Self>, SDJWTError> {
        Ok(Arc::new(Self(EncodingKey::from_ed_pem(ed_pem.as_bytes()).map_err(invalid_input)?)))
    }

    #[uniffi::constructor]
    pub fn from_rsa_pem(rsa_pem: String) -> Result<Arc<Self>, SDJWTError> {
        Ok(Arc::new(Self(EncodingKey::from_rsa_pem(rsa_pem.as_bytes()).map_err(invalid_input)?)))
    }

    /// Text that is no base64 gives an empty key, which then fails to sign.
    #[uniffi::constructor]
    pub fn from_ec_der(ec_der: String) -> Arc<Self> {
        Arc::new(Self(EncodingKey::from_ec_der(&STANDARD.decode(ec_der).unwrap_or_default())))
    }

    #[uniffi::constructor]
    pub fn from_ed_der(ed_der: String) -> Arc<Self> {
        Arc::new(Self(EncodingKey::from_ed_der(&STANDARD.decode(ed_der).unwrap_or_default())))
    }

    #[uniffi::constructor]
    pub fn from_rsa_der(rsa_der: String) -> Arc<Self> {
        Arc::new(Self(EncodingKey::from_rsa_der(&STANDARD.decode(rsa_der).unwrap_or_default())))
    }
}

#[derive(uniffi::Object)]
pub struct JwkValue(Jwk);

#[uniffi::export]
impl JwkValue {
    #[uniffi::constructor]
    pub fn new(jwk_json: String) -> Result<Arc<Self>, SDJWTError> {
        Ok(Arc::new(Self(serde_json::from_str(&jwk_json).map_err(deserialization_error)?)))
    }

    pub fn get_json(&self) -> String {
        serde_json::to_string(&self.0).unwrap_or_default()
    }
}

#[derive(uniffi::Object)]
pub struct SDJWTIssuerWrapper {
    issuer_key: EncodingKey,
    sign_alg: Option<String>,
}

impl SDJWTIssuerWrapper {
    fn issue(
        &self,
        user_claims: String,
        strategy: ClaimsForSelectiveDisclosureStrategy,
        holder_key: Option<Arc<JwkValue>>,
        add_decoy_claims: bool,
        serialization_format: SDJWTSerializationFormat,
    ) -> Result<String, SDJWTError> {
        let claims = serde_json::from_str(&user_claims).map_err(deserialization_error)?;
        let mut issuer = SDJWTIssuer::new(self.issuer_key.clone(), self.sign_alg.clone());
        Ok(issuer.issue_sd_jwt(
            claims,
            strategy,
            holder_key.map(|jwk| jwk.0.clone()),
            add_decoy_claims,
            serialization_format.into(),
        )?)
    }
}

#[uniffi::export]
impl SDJWTIssuerWrapper {
    #[uniffi::constructor]
    pub fn new(issuer_key: Arc<EncodingKeyValue>, sign_alg: Option<String>) -> Arc<Self> {
        Arc::new(Self { issuer_key: issuer_key.0.clone(), sign_alg })
    }

    pub fn issue_sd_jwt_all_level(
        &self,
        user_claims: String,
        holder_key: Option<Arc<JwkValue>>,
        add_decoy_claims: bool,
        serialization_format: SDJWTSerializationFormat,
    ) -> Result<String, SDJWTError> {
        let strategy = ClaimsForSelectiveDisclosureStrategy::AllLevels;
        self.issue(user_claims, strategy, holder_key, add_decoy_claims, serialization_format)
    }

    pub fn issue_sd_jwt_top_level(
        &self,
        user_claims: String,
        holder_key: Option<Arc<JwkValue>>,
        add_decoy_claims: bool,
        serialization_format: SDJWTSerializationFormat,
    ) -> Result<String, SDJWTError> {
        let strategy = ClaimsForSelectiveDisclosureStrategy::TopLevel;
        self.issue(user_claims, strategy, holder_key, add_decoy_claims, serialization_format)
    }

    pub fn issue_sd_jwt_no_sd_claims(
        &self,
        user_claims: String,
        holder_key: Option<Arc<JwkValue>>,
        add_decoy_claims: bool,
        serialization_format: SDJWTSerializationFormat,
    ) -> Result<String, SDJWTError> {
        let strategy = ClaimsForSelectiveDisclosureStrategy::NoSDClaims;
        self.issue(user_claims, strategy, holder_key, add_decoy_claims, serialization_format)
    }

    pub fn issue_sd_jwt_custom(
        &self,
        user_claims: String,
        json_paths: Vec<String>,
        holder_key: Option<Arc<JwkValue>>,
        add_decoy_claims: bool,
        serialization_format: SDJWTSerializationFormat,
    ) -> Result<String, SDJWTError> {
        let paths = json_paths.iter().map(String::as_str).collect();
        let strategy = ClaimsForSelectiveDisclosureStrategy::Custom(paths);
        self.issue(user_claims, strategy, holder_key, add_decoy_claims, serialization_format)
    }
}

#[derive(uniffi::Object)]
pub struct SDJWTHolderWrapper(Mutex<SDJWTHolder>);

#[uniffi::export]
impl SDJWTHolderWrapper {
    #[uniffi::constructor]
    pub fn new(
        sd_jwt_with_disclosures: String,
        serialization_format: SDJWTSerializationFormat,
    ) -> Result<Arc<Self>, SDJWTError> {
        let holder = SDJWTHolder::new(sd_jwt_with_disclosures, serialization_format.into())?;
        Ok(Arc::new(Self(Mutex::new(holder))))
    }

    pub fn create_presentation(
        &self,
        claims_to_disclose_json: String,
        nonce: Option<String>,
        aud: Option<String>,
        holder_key: Option<Arc<EncodingKeyValue>>,
        sign_alg: Option<String>,
    ) -> Result<String, SDJWTError> {
        let claims: Map<String, Value> =
            serde_json::from_str(&claims_to_disclose_json).map_err(deserialization_error)?;
        let holder_key = holder_key.map(|key| key.0.clone());
        let mut holder = self.0.lock().unwrap();
        Ok(holder.create_presentation(claims, nonce, aud, holder_key, sign_alg)?)
    }
}

/// Keeps only the verified claims: the crate's verifier holds a callback that cannot be shared.
#[derive(uniffi::Object)]
pub struct SDJWTVerifierWrapper {
    verified_claims: Value,
}

/// Reads the issuer's public key after the algorithm that the JWT header names.
fn decoding_key(public_key: &str, header: &Header) -> DecodingKey {
    let key = public_key.as_bytes();
    match header.alg {
        Algorithm::HS256 | Algorithm::HS384 | Algorithm::HS512 => Ok(DecodingKey::from_secret(key)),
        Algorithm::ES256 | Algorithm::ES384 => DecodingKey::from_ec_pem(key),
        Algorithm::EdDSA => DecodingKey::from_ed_pem(key),
        _ => DecodingKey::from_rsa_pem(key),
    }
    // A key that does not parse becomes one that matches no signature.
    .unwrap_or_else(|_| DecodingKey::from_secret(&[]))
}

#[uniffi::export]
impl SDJWTVerifierWrapper {
    #[uniffi::constructor]
    pub fn new(
        sd_jwt_presentation: String,
        public_key: String,
        expected_aud: Option<String>,
        expected_nonce: Option<String>,
        serialization_format: SDJWTSerializationFormat,
    ) -> Result<Arc<Self>, SDJWTError> {
        let verifier = SDJWTVerifier::new(
            sd_jwt_presentation,
            Box::new(move |_, header| decoding_key(&public_key, header)),
            expected_aud,
            expected_nonce,
            serialization_format.into(),
        )?;
        Ok(Arc::new(Self { verified_claims: verifier.verified_claims }))
    }

    pub fn get_verified_claims(&self) -> String {
        self.verified_claims.to_string()
    }

    pub fn verify(&self, user_claims_json: String) -> bool {
        serde_json::from_str::<Value>(&user_claims_json).map_or(false, |claims| claims == self.verified_claims)
    }
}
