/*
 * Carries a model name, a list of role and content messages and five Integer settings as a
 * Parcelable so they can be handed between Android components. writeToParcel writes the fields in
 * declaration order, and both the Parcel constructor and readFromParcel read them back in that
 * same order, so any field change has to be made in all three places.
 */
package com.vr9.cv62.tvl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RequestBean implements Parcelable {


    public RequestBean(Parcel in) {
        model = in.readString();
        // createTypedArrayList reads elements with MessagesBean.CREATOR directly, without
        // per-element class names; a list written as null comes back as null, not empty.
        messages = in.createTypedArrayList(MessagesBean.CREATOR);
        // The five settings are read as boxed Integers in the written order: max_tokens, top_p,
        // temperature, frequency_penalty, presence_penalty.
        max_tokens = (Integer) in.readValue(Integer.class.getClassLoader());
        top_p = (Integer) in.readValue(Integer.class.getClassLoader());
        temperature = (Integer) in.readValue(Integer.class.getClassLoader());
        frequency_penalty = (Integer) in.readValue(Integer.class.getClassLoader());
        presence_penalty = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<RequestBean> CREATOR = new Creator<RequestBean>() {
        @Override
        public RequestBean createFromParcel(Parcel in) {
            return new RequestBean(in);
        }

        @Override
        public RequestBean[] newArray(int size) {
            return new RequestBean[size];
        }
    };

    public RequestBean() {

    }

    public String model;
    public List<MessagesBean> messages;
    /**
     * The numeric settings are Integer, so only whole numbers can be set, and a null setting stays
     * null through a parcel round trip.
     */
    public Integer max_tokens;
    public Integer top_p;
    public Integer temperature;
    public Integer frequency_penalty;
    public Integer presence_penalty;


    public Integer getFrequency_penalty() {
        return frequency_penalty;
    }

    public Integer getMax_tokens() {
        return max_tokens;
    }

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public String getModel() {
        return model;
    }

    public Integer getPresence_penalty() {
        return presence_penalty;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public Integer getTop_p() {
        return top_p;
    }

    /**
     * Overwrites this instance with the same read order as the Parcel constructor; messages is
     * replaced by a new list.
     */
    public void readFromParcel(Parcel in) {
        model = in.readString();
        messages = in.createTypedArrayList(MessagesBean.CREATOR);
        max_tokens = (Integer) in.readValue(Integer.class.getClassLoader());
        top_p = (Integer) in.readValue(Integer.class.getClassLoader());
        temperature = (Integer) in.readValue(Integer.class.getClassLoader());
        frequency_penalty = (Integer) in.readValue(Integer.class.getClassLoader());
        presence_penalty = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public void setFrequency_penalty(Integer frequency_penalty) {
        this.frequency_penalty = frequency_penalty;
    }

    public void setMax_tokens(Integer max_tokens) {
        this.max_tokens = max_tokens;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPresence_penalty(Integer presence_penalty) {
        this.presence_penalty = presence_penalty;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    public void setTop_p(Integer top_p) {
        this.top_p = top_p;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(model);
        // writeTypedList writes each element with a presence marker and no class name, which is
        // why the reader must use MessagesBean.CREATOR; a null element is read back as null.
        dest.writeTypedList(messages);
        dest.writeValue(max_tokens);
        dest.writeValue(top_p);
        dest.writeValue(temperature);
        dest.writeValue(frequency_penalty);
        dest.writeValue(presence_penalty);
    }


        /**
         * One message with role and content strings, parcelled as role then content and rebuilt
         * through CREATOR during typed list reads.
         */
        public static class MessagesBean implements Parcelable {

                public String role;
                public String content;


        public MessagesBean(Parcel in) {
            role = in.readString();
            content = in.readString();
        }

        /**
         * createTypedArrayList in RequestBean calls this CREATOR for every non-null element.
         */
        public static final Creator<MessagesBean> CREATOR = new Creator<MessagesBean>() {
            @Override
            public MessagesBean createFromParcel(Parcel in) {
                return new MessagesBean(in);
            }

            @Override
            public MessagesBean[] newArray(int size) {
                return new MessagesBean[size];
            }
        };

        /**
         * Leaves role and content null until set.
         */
        public MessagesBean() {

        }


        public String getContent() {
            return content;
        }

        public String getRole() {
            return role;
        }

        public void readFromParcel(Parcel in) {
            role = in.readString();
            content = in.readString();
        }


        public void setContent(String content) {
            this.content = content;
        }

        public void setRole(String role) {
            this.role = role;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(role);
            dest.writeString(content);
        }


        }


}
