/*
 * Immutable message passed between processes: a type string plus header and body Bundles, with an
 * API level derived from the type. writeToParcel and MessageCreator write and read the three
 * fields in the same order. apiLevel is not parcelled; the constructor recomputes it on the
 * receiving side. equals, hashCode and toString use only the three parcelled fields.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.data.APILevel;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageType;

import kotlinx.parcelize.Parcelize;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 *
 * 进程间(IPC,Inter Process Communication)传递的消息结构,
 */
@Parcelize
public final class Message2 implements Parcelable {
    /**
     * Every instance, including one read from a parcel, gets apiLevel from
     * APILevel.getRequireApiLevel for its messageType.
     */
    public Message2(@MessageType() @NotNull String messageType, @NotNull Bundle header,
                    @NotNull Bundle body) {

        this.messageType = messageType;
        this.header = header;
        this.body = body;
        this.apiLevel = APILevel.Companion.getRequireApiLevel(messageType);
    }

    @NotNull
    private final String messageType;
    /**
     * Derived from messageType and never written to the parcel, so both sides hold the value their
     * own APILevel gives.
     */
    private final int apiLevel;
    @NotNull
    private final Bundle header;
    @NotNull
    private final Bundle body;

    @MessageType
    @NotNull
    public final String getMessageType() {
        return this.messageType;
    }

    @NotNull
    public final Bundle getHeader() {
        return this.header;
    }

    @NotNull
    public final Bundle getBody() {
        return this.body;
    }

    /**
     * Returns the body, the same object as getBody.
     */
    @NotNull
    public final Bundle getBundle() {
        return this.body;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares type, header and body; apiLevel is left out because it follows from the type.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (Message2.this == other) {
            return true;
        } else if (!(other instanceof Message2)) {
            return false;
        } else {
            Message2 message = (Message2) other;
            if (!java.util.Objects.equals(this.messageType, message.messageType)) {
                return false;
            } else if (!java.util.Objects.equals(this.header, message.header)) {
                return false;
            } else {
                return java.util.Objects.equals(this.body, message.body);
            }
        }
    }

    /**
     * Equals type hash * 961 + header hash * 31 + body hash, with int overflow wrapping,
     * consistent with the fields that equals uses.
     */
    @Override
    public int hashCode() {
        int result = this.messageType.hashCode();
        result = result * 31 + this.header.hashCode();
        result = result * 31 + this.body.hashCode();
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "Message(messageType=" + this.messageType + ", header=" + this.header + ", body=" + this.body + ')';
    }

    @Override
    public void writeToParcel(@NotNull Parcel out, int flags) {
        // The order is type, header, body; createMessage reads them in exactly this order, so
        // neither can change alone. flags are ignored.
        out.writeString(this.messageType);
        out.writeBundle(this.header);
        out.writeBundle(this.body);
    }

    public static final class MessageCreator implements Parcelable.Creator {
        public MessageCreator() {
            super();
        }

        @NotNull
        public final Message2 createMessage(@NotNull Parcel parcel) {
            String messageType = parcel.readString();
            // Uses Message2's class loader so that Parcelable values inside the bundles can be
            // resolved when they are unparcelled.
            Bundle header = parcel.readBundle(Message2.class.getClassLoader());
            Bundle body = parcel.readBundle(Message2.class.getClassLoader());
            return new Message2(messageType, header, body);
        }

        @NotNull
        public final Message2[] newMessageArray(int size) {
            return new Message2[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.createMessage(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return this.newMessageArray(size);
        }
    }

    /**
     * Parcelable requires this public static field; the binder stubs call it to rebuild a Message2
     * from incoming data.
     */
    @NotNull
    public static final Creator<Message2> CREATOR = new MessageCreator();
}
