/*
 * Holds two upload signatures, FILE and IMAGE, each a FileSign with a policy, a signature, a path
 * and an int expire_at. Only the nested FileSign is Parcelable, not the outer class. Its Parcel
 * constructor reads the four values in the order writeToParcel writes them, and CREATOR routes
 * unparcelling through that constructor.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadFileSign {
    public static final String FILE_SIGN = "upload_file_sign";
    public static final String IMAGE_SIGN = "upload_image_sign";
    public FileSign FILE;
    public FileSign IMAGE;

    public static class FileSign implements Parcelable {
        public String policy;
        public String signature;
        public String path;
        public int expire_at;

        /**
         * The read order must stay policy, signature, path, expire_at to match writeToParcel.
         * Reordering one side alone would hand fields each other's values and misread the int.
         */
        public FileSign(Parcel in) {
            policy = in.readString();
            signature = in.readString();
            path = in.readString();
            expire_at = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(policy);
            dest.writeString(signature);
            dest.writeString(path);
            dest.writeInt(expire_at);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this creator through a public static field named CREATOR when
         * unparcelling, so the name and modifiers must stay as they are.
         */
        public static final Creator<FileSign> CREATOR = new Creator<FileSign>() {
            @Override
            public FileSign createFromParcel(Parcel in) {
                return new FileSign(in);
            }

            @Override
            public FileSign[] newArray(int size) {
                return new FileSign[size];
            }
        };
    }
}
