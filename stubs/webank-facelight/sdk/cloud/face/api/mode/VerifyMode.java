// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): the kind of verification asked for.
package sdk.cloud.face.api.mode;

public enum VerifyMode {
    GRADE
}
