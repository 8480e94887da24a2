/*
 * Converts between JSON text or trees and UMS message objects, using one Gson instance set up with
 * this package's adapters. Decoding reads the envelope's cmd, lets the preprocessor for that cmd
 * rewrite the JSON, and hands the result to InboundUmsMessageDeserializer; the result is returned
 * as the message or as the exception. Encoding serializes the outgoing message as args and wraps
 * it in an envelope whose cmd is the message's lower-cased simple class name.
 */
package com.ibm.video.android.ums.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ibm.video.android.ums.InboundUmsMessage;
import com.ibm.video.android.ums.OutboundUmsMessage;
import com.ibm.video.android.ums.json.date4j.DateTimeDeserializer;
import com.ibm.video.android.ums.json.joda.DurationDeserializer;
import com.ibm.video.android.ums.json.joda.LocalDateDeserializer;
import com.ibm.video.android.ums.json.joda.YearsDeserializer;
import com.ibm.video.android.ums.json.preprocessor.AcceptPreprocessor;
import com.ibm.video.android.ums.json.preprocessor.JsonPreprocessor;
import com.ibm.video.android.ums.json.preprocessor.ModuleInfoPreprocessor;
import com.ibm.video.android.ums.json.preprocessor.PingPreprocessor;
import com.ibm.video.android.ums.json.preprocessor.RejectPreprocessor;

import hirondelle.date4j.DateTime;

import java.util.Locale;
import java.util.Map;

import khernyo.gson.nullsafe.NullSafeTypeAdapterFactory;
import khernyo.gson.nullsafe.OptionalTypeAdapterFactory;

import org.joda.time.Duration;
import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Either;
import quince.Success;
import quince.UnmodifiableMap;

public class JsonUmsMessageFormat {

  private static final Logger logger = LoggerFactory.getLogger(JsonUmsMessageFormat.class);

  final JsonParser parser = new JsonParser();
  
  /**
   * The nested context.deserialize calls inside the inbound deserializers resolve through these
   * registrations; for example, ContentAccessDeserializer's list entries reach the
   * StreamAccessDeserializer variants.
   */
  final Gson gson = new GsonBuilder()
      .registerTypeAdapterFactory(new ImmutableListTypeAdapterFactory())
      .registerTypeAdapterFactory(new ImmutableSetTypeAdapterFactory())
      .registerTypeAdapterFactory(new ImmutableMapTypeAdapterFactory())
      .registerTypeAdapterFactory(new NullSafeTypeAdapterFactory())
      .registerTypeAdapterFactory(new OptionalTypeAdapterFactory())
      .registerTypeAdapterFactory(new URITypeAdapterFactory())
      .registerTypeAdapter(InboundUmsMessage.class, new InboundUmsMessageDeserializer())
      .registerTypeAdapter(InboundUmsMessage.ModuleInfoUpdate.class, new ModuleInfoUpdateDeserializer())
      .registerTypeAdapterFactory(new ModuleInfoDeserializerFactory())
      .registerTypeAdapter(InboundUmsMessage.RejectBase.class, new RejectDeserializer())
      .registerTypeAdapter(InboundUmsMessage.ContentAccess.class, new ContentAccessDeserializer())
      .registerTypeAdapter(InboundUmsMessage.StreamAccessAppend.class, new StreamAccessDeserializer.Append())
      .registerTypeAdapter(InboundUmsMessage.StreamAccessDirect.class, new StreamAccessDeserializer.Direct())
      .registerTypeAdapter(InboundUmsMessage.StreamAccessInsert.class, new StreamAccessDeserializer.Insert())  
      .registerTypeAdapter(InboundUmsMessage.Logo.Align.class, new AlignDeserializer())
      .registerTypeAdapter(Years.class, new YearsDeserializer())
      .registerTypeAdapter(LocalDate.class, new LocalDateDeserializer())
      .registerTypeAdapter(DateTime.class, new DateTimeDeserializer())
      .registerTypeAdapter(Duration.class, new DurationDeserializer())
      .registerTypeAdapterFactory(new ConnectSerializerFactory())
      .registerTypeAdapter(OutboundUmsMessage.Pong.class, new PongDataSerializer())
      .registerTypeAdapter(OutboundUmsMessage.Playing.class, new PlayingDataSerializer())
      .registerTypeAdapter(OutboundUmsMessage.Stats.class, new StatsDataSerializer())
      .registerTypeAdapter(OutboundUmsMessage.Seek.class, new SeekDataSerializer())
      .create();

  /**
   * Keyed by the same cmd values as InboundUmsMessageDeserializer; a cmd with no entry is decoded
   * without preprocessing.
   */
  private final Map<String,JsonPreprocessor> preprocessors =
      UnmodifiableMap.<String,JsonPreprocessor>builder()
      .put("ping", new PingPreprocessor())
      .put("accept", new AcceptPreprocessor())
      .put("reject", new RejectPreprocessor())
      .put("moduleInfo", new ModuleInfoPreprocessor())
      .build();

  public JsonUmsMessageFormat() {
  }

  public Either<Exception, InboundUmsMessage> decode(String json) {
    // parse runs before the try block in the other overload, so syntax errors are thrown here
    // rather than returned as an Error.
    return decode(parser.parse(json));
  }

  /**
   * Any exception from preprocessing or deserializing, including JsonParseException, is returned
   * as the Error side instead of being thrown.
   */
  public Either<Exception, InboundUmsMessage> decode(JsonElement json) {
    try {
      return Success.create(gson.fromJson(preprocess(json), InboundUmsMessage.class));
    } catch (Exception e) {
      return quince.Error.create(e);
    }
  }

  private JsonElement preprocess(JsonElement json) {
    JsonElement r = json;
    logger.debug("Preprocessing {}", json);
    // The envelope is read here only to get cmd; after preprocessing,
    // InboundUmsMessageDeserializer reads the JSON into an envelope again.
    UmsMessageEnvelope envelope = gson.fromJson(json, UmsMessageEnvelope.class);
    JsonPreprocessor preprocessor = preprocessors.get(envelope.cmd);
    if (preprocessor != null) {
      // The preprocessor receives and returns the whole envelope, not just args.
      r = preprocessor.apply(json);
    }
    logger.debug("Preprocessed to {}", r);
    return r;
  }

  public String encode(OutboundUmsMessage message) {
    return encodeToTree(message).toString();
  }

  public JsonElement encodeToTree(OutboundUmsMessage message) {
    // Locale.ENGLISH keeps lower-casing independent of the device locale; for example, class Pong
    // gives cmd pong and Playing gives playing.
    String cmd = message.getClass().getSimpleName().toLowerCase(Locale.ENGLISH);
    // Uses the serializer registered for the message's class, so a Pong becomes a one-element
    // array holding its timestamp.
    JsonElement args = gson.toJsonTree(message);
    UmsMessageEnvelope envelope = new UmsMessageEnvelope(cmd, args);
    return gson.toJsonTree(envelope);
  }
}
