/*
 * Defines a fixed set of typed keys that pair a module name with the ModuleInfo subclass it maps
 * to, and looks these keys up by name. Each constant adds itself to a shared registry when it is
 * constructed, and forName scans that registry.
 */
package com.ibm.video.android.ums;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import quince.Optional;

public final class ModuleInfoType<T extends InboundUmsMessage.ModuleInfo> {

    /**
     * Must stay declared above the constants, because static initializers run in text order and
     * the list would still be null when the constructors add to it.
     */
    private static final List<ModuleInfoType<?>> values = new ArrayList<>();

    /**
     * Returns the first registered type whose name matches ignoring case, so "CDNCONFIG" finds
     * cdnConfig; an unknown or null name gives absent.
     */
    public static Optional<? extends ModuleInfoType<?>> forName(String name) {

        for (ModuleInfoType<?> type : values) {
            if (type.name.equalsIgnoreCase(name)) {
                return Optional.of(type);
            }
        }
        return Optional.absent();
    }

    public static final ModuleInfoType<InboundUmsMessage.CdnConfigModule> cdnConfig =
            new ModuleInfoType<>("cdnConfig", InboundUmsMessage.CdnConfigModule.class);

    public static final ModuleInfoType<InboundUmsMessage.StreamModule> stream =
            new ModuleInfoType<>("stream", InboundUmsMessage.StreamModule.class);

    public static final ModuleInfoType<InboundUmsMessage.AllViewersModule> allViewers =
            new ModuleInfoType<>("allViewers", InboundUmsMessage.AllViewersModule.class);

    public static final ModuleInfoType<InboundUmsMessage.ViewersModule> viewers =
            new ModuleInfoType<>("viewers", InboundUmsMessage.ViewersModule.class);

    public static final ModuleInfoType<InboundUmsMessage.LogoModule> logo =
            new ModuleInfoType<>("logo", InboundUmsMessage.LogoModule.class);

    public static final ModuleInfoType<InboundUmsMessage.MetaModule> meta =
            new ModuleInfoType<>("meta", InboundUmsMessage.MetaModule.class);

    public static final ModuleInfoType<InboundUmsMessage.BroadcastStartTimeModule> broadcastStartTime =
            new ModuleInfoType<>("wentOnlineInUnixTs", InboundUmsMessage.BroadcastStartTimeModule.class);

    private final String name;
    public final Class<T> clazz;

    /**
     * Private, so the registry holds only the constants declared in this class.
     */
    private ModuleInfoType(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;

        values.add(this);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        ModuleInfoType<?> that = (ModuleInfoType<?>) other;

        return clazz.equals(that.clazz) && name.equals(that.name);

    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + clazz.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ModuleInfoType." + name;
    }
}
