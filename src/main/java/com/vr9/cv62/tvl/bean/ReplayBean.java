/*
 * Models a nested record as a tree of Parcelable classes so it can be passed between Android
 * components: the top level holds flags, a message, a code, a timestamp and a ResultBean, which
 * holds a ContentBean (identifiers, a list of ChoicesBean each wrapping a MessageBean, and a
 * UsageBean of three counters) and a ContentTypeBean with its BufferBean. Each class writes its
 * fields in writeToParcel and reads them back, in exactly the same order, in both its Parcel
 * constructor and readFromParcel, so the three places must be edited together. Nested single
 * objects go through writeParcelable, so each level hands off to the next class's CREATOR.
 */
package com.vr9.cv62.tvl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level record; its boxed fields and message stay null after the no-arg constructor, and the
 * Parcel methods preserve that null rather than turning it into false or 0.
 */
public class ReplayBean implements Parcelable {

    public Boolean success;
    public String message;
    public Integer code;
    public ResultBean result;
    public Long timestamp;

    /**
     * Reads success, message, code, result, timestamp in the order writeToParcel emits them;
     * reading in any other order would hand a value to the wrong field or throw a
     * ClassCastException on the casts.
     */
    public ReplayBean(Parcel in) {
        // readValue returns the boxed value or null exactly as writeValue stored it, so the cast
        // to Boolean keeps a missing flag as null.
        success = (Boolean) in.readValue(Boolean.class.getClassLoader());
        message = in.readString();
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        // readParcelable looks up ResultBean's CREATOR using this class loader; a null result
        // written by writeParcelable comes back as null.
        result = in.readParcelable(ResultBean.class.getClassLoader());
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android locates this static CREATOR field by name when unparceling, for example through
     * readParcelable or Intent extras; renaming or removing it breaks reconstruction.
     */
    public static final Creator<ReplayBean> CREATOR = new Creator<ReplayBean>() {
        @Override
        public ReplayBean createFromParcel(Parcel in) {
            return new ReplayBean(in);
        }

        @Override
        public ReplayBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects for
            // typed array reads.
            return new ReplayBean[size];
        }
    };

    public ReplayBean() {
        // 默认构造函数
    }

    /**
     * Static accessor for the same CREATOR instance, usable where a Creator must be passed
     * explicitly.
     */
    public static Creator<ReplayBean> getCREATOR() {
        return CREATOR;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public Boolean getSuccess() {
        return success;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * Overwrites this instance in place with the same read sequence as the Parcel constructor;
     * keep the two identical.
     */
    public void readFromParcel(Parcel in) {
        success = (Boolean) in.readValue(Boolean.class.getClassLoader());
        message = in.readString();
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        result = in.readParcelable(ResultBean.class.getClassLoader());
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }


    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed fields because it records a type tag and handles null,
        // which writeInt or writeLong could not.
        dest.writeValue(success);
        dest.writeString(message);
        dest.writeValue(code);
        // writeParcelable stores ResultBean's class name before its own fields, so the reader can
        // find the matching CREATOR; flags are passed through unchanged.
        dest.writeParcelable(result, flags);
        dest.writeValue(timestamp);
    }




    /**
     * Middle layer holding the content payload, its content type and a chunked flag; its parcel
     * layout is content, contentType, chunked.
     */
    public static class ResultBean implements Parcelable{

        /**
         * Reached through readParcelable when the top-level record reads its result field.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        public ResultBean() {

        }

        public ContentBean content;
        public ContentTypeBean contentType;
        public Boolean chunked;


        /**
         * Mirrors writeToParcel: the two nested parcelables first, then the Boolean via readValue,
         * which may yield null.
         */
        public ResultBean(Parcel in) {
            content = in.readParcelable(ContentBean.class.getClassLoader());
            contentType = in.readParcelable(ContentTypeBean.class.getClassLoader());
            // chunked is read last because writeToParcel writes it after both nested objects.
            chunked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        public static Creator<ResultBean> getCREATOR() {
            return CREATOR;
        }

        /**
         * Same sequence as the Parcel constructor, applied to an existing instance.
         */
        public void readFromParcel(Parcel in) {
            content = in.readParcelable(ContentBean.class.getClassLoader());
            contentType = in.readParcelable(ContentTypeBean.class.getClassLoader());
            chunked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each nested bean is written with its class name, so a null content or contentType is
            // recorded as null and read back as null.
            dest.writeParcelable(content, flags);
            dest.writeParcelable(contentType, flags);
            dest.writeValue(chunked);
        }


        public Boolean getChunked() {
            return chunked;
        }

        public ContentBean getContent() {
            return content;
        }

        public ContentTypeBean getContentType() {
            return contentType;
        }


        public void setChunked(Boolean chunked) {
            this.chunked = chunked;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public void setContentType(ContentTypeBean contentType) {
            this.contentType = contentType;
        }


        /**
         * Content payload: identifier strings, an Integer created value, a model string, a list of
         * choices and a usage summary.
         */
        public static class ContentBean implements Parcelable {

            public String id;
            public String object;
            /**
             * created is a boxed Integer, so it can be absent as null and is parcelled with
             * writeValue to keep that.
             */
            public Integer created;
            public String model;
            public List<ChoicesBean> choices;
            public UsageBean usage;


            /**
             * Reads id, object, created, model, choices, usage in the order writeToParcel writes
             * them.
             */
            public ContentBean(Parcel in) {
                id = in.readString();
                object = in.readString();
                created = (Integer) in.readValue(Integer.class.getClassLoader());
                model = in.readString();
                // readList appends into the fresh ArrayList, so a choices list written as null
                // comes back as an empty list rather than null, and each element is resolved
                // through ChoicesBean's class loader.
                in.readList(choices = new ArrayList<>(), ChoicesBean.class.getClassLoader());
                usage = in.readParcelable(UsageBean.class.getClassLoader());
            }

            /**
             * readParcelable in ResultBean reaches this field by reflection on ContentBean's class
             * name, so it must stay public, static and named CREATOR.
             */
            public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
                @Override
                public ContentBean createFromParcel(Parcel in) {
                    return new ContentBean(in);
                }

                @Override
                public ContentBean[] newArray(int size) {
                    return new ContentBean[size];
                }
            };

            /**
             * Leaves choices null, unlike the two parcel readers, which always supply a list.
             */
            public ContentBean() {
                // 默认构造函数
            }

            public static Creator<ContentBean> getCREATOR() {
                return CREATOR;
            }

            public List<ChoicesBean> getChoices() {
                return choices;
            }

            public Integer getCreated() {
                return created;
            }

            public String getId() {
                return id;
            }

            public String getModel() {
                return model;
            }

            public String getObject() {
                return object;
            }

            public UsageBean getUsage() {
                return usage;
            }

            public void readFromParcel(Parcel in) {
                id = in.readString();
                object = in.readString();
                created = (Integer) in.readValue(Integer.class.getClassLoader());
                model = in.readString();
                // Replaces any existing choices list with a new one instead of appending to it, so
                // repeated reads do not accumulate entries.
                in.readList(choices = new ArrayList<>(), ChoicesBean.class.getClassLoader());
                usage = in.readParcelable(UsageBean.class.getClassLoader());
            }


            public void setChoices(List<ChoicesBean> choices) {
                this.choices = choices;
            }

            public void setCreated(Integer created) {
                this.created = created;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public void setObject(String object) {
                this.object = object;
            }

            public void setUsage(UsageBean usage) {
                this.usage = usage;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(object);
                dest.writeValue(created);
                dest.writeString(model);
                // writeList writes each element with writeValue, which tags a ChoicesBean as a
                // Parcelable with its class name; a null list is written as a negative count.
                dest.writeList(choices);
                dest.writeParcelable(usage, flags);
            }


            /**
             * One entry in the choices list; its parcel layout is index, message, finish_reason.
             */
            public static class ChoicesBean implements Parcelable{

                public Integer index;
                public MessageBean message;
                public String finish_reason;


                /**
                 * index goes through readValue so a null index survives; message is resolved
                 * through MessageBean's CREATOR and may be null.
                 */
                public ChoicesBean(Parcel in) {
                    index = (Integer) in.readValue(Integer.class.getClassLoader());
                    message = in.readParcelable(MessageBean.class.getClassLoader());
                    finish_reason = in.readString();
                }

                /**
                 * Used when readList rebuilds ChoicesBean elements and by readParcelable
                 * generally.
                 */
                public static final Creator<ChoicesBean> CREATOR = new Creator<ChoicesBean>() {
                    @Override
                    public ChoicesBean createFromParcel(Parcel in) {
                        return new ChoicesBean(in);
                    }

                    @Override
                    public ChoicesBean[] newArray(int size) {
                        return new ChoicesBean[size];
                    }
                };

                public ChoicesBean() {
                    // 默认构造函数
                }

                public static Creator<ChoicesBean> getCREATOR() {
                    return CREATOR;
                }

                public String getFinish_reason() {
                    return finish_reason;
                }

                public Integer getIndex() {
                    return index;
                }

                public MessageBean getMessage() {
                    return message;
                }

                /**
                 * Refills this instance using the same order as the Parcel constructor.
                 */
                public void readFromParcel(Parcel in) {
                    index = (Integer) in.readValue(Integer.class.getClassLoader());
                    message = in.readParcelable(MessageBean.class.getClassLoader());
                    finish_reason = in.readString();
                }

                public void setFinish_reason(String finish_reason) {
                    this.finish_reason = finish_reason;
                }

                public void setIndex(Integer index) {
                    this.index = index;
                }

                public void setMessage(MessageBean message) {
                    this.message = message;
                }


                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writing order must match the Parcel constructor and readFromParcel above.
                    dest.writeValue(index);
                    dest.writeParcelable(message, flags);
                    dest.writeString(finish_reason);
                }

                /**
                 * Innermost text unit with two nullable strings, written and read as role then
                 * content.
                 */
                public static class MessageBean implements Parcelable {

                    public String role;
                    public String content;


                    /**
                     * readString returns null where writeString was given null, so both fields can
                     * round-trip as null.
                     */
                    public MessageBean(Parcel in) {
                        role = in.readString();
                        content = in.readString();
                    }

                    /**
                     * MessageBean's CREATOR, reached by readParcelable when a ChoicesBean is
                     * unparcelled.
                     */
                    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
                        @Override
                        public MessageBean createFromParcel(Parcel in) {
                            return new MessageBean(in);
                        }

                        @Override
                        public MessageBean[] newArray(int size) {
                            return new MessageBean[size];
                        }
                    };

                    public MessageBean() {
                        // 默认构造函数
                    }

                    public static Creator<MessageBean> getCREATOR() {
                        return CREATOR;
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
                        // role is written before content; both readers expect that order.
                        dest.writeString(role);
                        dest.writeString(content);
                    }

                }
            }

            /**
             * Three nullable counters; total_tokens is stored as given, and nothing here derives
             * it from or checks it against the other two.
             */
            public static class UsageBean implements Parcelable {

                public Integer prompt_tokens;
                public Integer completion_tokens;
                public Integer total_tokens;


                /**
                 * Reads prompt, completion, total in that order; for example values 10, 5, 15
                 * written by writeToParcel come back into the same three fields.
                 */
                public UsageBean(Parcel in) {
                    prompt_tokens = (Integer) in.readValue(Integer.class.getClassLoader());
                    completion_tokens = (Integer) in.readValue(Integer.class.getClassLoader());
                    total_tokens = (Integer) in.readValue(Integer.class.getClassLoader());
                }

                /**
                 * Reached through readParcelable when ContentBean reads its usage field.
                 */
                public static final Creator<UsageBean> CREATOR = new Creator<UsageBean>() {
                    @Override
                    public UsageBean createFromParcel(Parcel in) {
                        return new UsageBean(in);
                    }

                    @Override
                    public UsageBean[] newArray(int size) {
                        return new UsageBean[size];
                    }
                };

                /**
                 * No-arg constructor leaves all three counts null.
                 */
                public UsageBean() {

                }

                public static Creator<UsageBean> getCREATOR() {
                    return CREATOR;
                }

                public Integer getCompletion_tokens() {
                    return completion_tokens;
                }

                public Integer getPrompt_tokens() {
                    return prompt_tokens;
                }

                public Integer getTotal_tokens() {
                    return total_tokens;
                }

                public void readFromParcel(Parcel in) {
                    prompt_tokens = (Integer) in.readValue(Integer.class.getClassLoader());
                    completion_tokens = (Integer) in.readValue(Integer.class.getClassLoader());
                    total_tokens = (Integer) in.readValue(Integer.class.getClassLoader());
                }

                public void setCompletion_tokens(Integer completion_tokens) {
                    this.completion_tokens = completion_tokens;
                }

                public void setPrompt_tokens(Integer prompt_tokens) {
                    this.prompt_tokens = prompt_tokens;
                }

                public void setTotal_tokens(Integer total_tokens) {
                    this.total_tokens = total_tokens;
                }


                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Each Integer is written with writeValue, so a null count is preserved
                    // instead of becoming 0.
                    dest.writeValue(prompt_tokens);
                    dest.writeValue(completion_tokens);
                    dest.writeValue(total_tokens);
                }

            }
        }



        /**
         * Describes the content type by a name, a BufferBean and an Integer valuePos, parcelled in
         * that order.
         */
        public static class ContentTypeBean implements Parcelable {

            public String name;
            public BufferBean buffer;
            public Integer valuePos;


            /**
             * buffer is resolved through BufferBean's CREATOR; valuePos is boxed and may be null.
             */
            public ContentTypeBean(Parcel in) {
                name = in.readString();
                buffer = in.readParcelable(BufferBean.class.getClassLoader());
                valuePos = (Integer) in.readValue(Integer.class.getClassLoader());
            }

            /**
             * Reached through readParcelable when ResultBean reads its contentType field.
             */
            public static final Creator<ContentTypeBean> CREATOR = new Creator<ContentTypeBean>() {
                @Override
                public ContentTypeBean createFromParcel(Parcel in) {
                    return new ContentTypeBean(in);
                }

                @Override
                public ContentTypeBean[] newArray(int size) {
                    return new ContentTypeBean[size];
                }
            };

            public ContentTypeBean() {

            }

            public static Creator<ContentTypeBean> getCREATOR() {
                return CREATOR;
            }

            public BufferBean getBuffer() {
                return buffer;
            }

            public String getName() {
                return name;
            }

            public Integer getValuePos() {
                return valuePos;
            }

            public void readFromParcel(Parcel in) {
                name = in.readString();
                buffer = in.readParcelable(BufferBean.class.getClassLoader());
                valuePos = (Integer) in.readValue(Integer.class.getClassLoader());
            }


            public void setBuffer(BufferBean buffer) {
                this.buffer = buffer;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValuePos(Integer valuePos) {
                this.valuePos = valuePos;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // name, then buffer with its class name, then valuePos; change this together with
                // both readers.
                dest.writeString(name);
                dest.writeParcelable(buffer, flags);
                dest.writeValue(valuePos);
            }

            /**
             * Two nullable Boolean flags, each written with writeValue so true, false and null all
             * stay distinct after a round trip.
             */
            public static class BufferBean implements Parcelable {

                public Boolean empty;
                public Boolean full;



                public BufferBean(Parcel in) {
                    empty = (Boolean) in.readValue(Boolean.class.getClassLoader());
                    full = (Boolean) in.readValue(Boolean.class.getClassLoader());
                }

                /**
                 * readParcelable in ContentTypeBean resolves BufferBean through this field.
                 */
                public static final Creator<BufferBean> CREATOR = new Creator<BufferBean>() {
                    @Override
                    public BufferBean createFromParcel(Parcel in) {
                        return new BufferBean(in);
                    }

                    @Override
                    public BufferBean[] newArray(int size) {
                        return new BufferBean[size];
                    }
                };

                public BufferBean() {

                }

                public static Creator<BufferBean> getCREATOR() {
                    return CREATOR;
                }

                public Boolean getEmpty() {
                    return empty;
                }

                public Boolean getFull() {
                    return full;
                }

                /**
                 * Reads empty before full, matching writeToParcel.
                 */
                public void readFromParcel(Parcel in) {
                    empty = (Boolean) in.readValue(Boolean.class.getClassLoader());
                    full = (Boolean) in.readValue(Boolean.class.getClassLoader());
                }


                public void setEmpty(Boolean empty) {
                    this.empty = empty;
                }

                public void setFull(Boolean full) {
                    this.full = full;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeValue(empty);
                    dest.writeValue(full);
                }



            }
        }
    }



}
