/*
 * Declares the sound events of the "rtc" namespace as static holders that all feed one deferred
 * register for the vanilla sound-event registry. The field initializers run top to bottom when the
 * class is initialized. REGISTRY is built first, and each later field then queues a registry name
 * and a supplier on it, so the first touch of any field queues the whole set at once. The
 * suppliers themselves run later, during the registry event, and only after that does a holder
 * hand out its SoundEvent. Each event is created as variable-range, so how far it carries is
 * decided by the volume passed when it is played.
 */
package net.mcreator.rtc.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The class holds only public static final fields and has no methods or instance state. Other code
 * reaches a sound through a holder, either by calling get() after registration has completed or by
 * passing the holder itself, since DeferredHolder implements Holder<SoundEvent>. Every caller
 * shares the same holder object because the fields are static. No field can be reassigned, so
 * swapping a sound means editing its declaration here.
 */
public class RtcModSounds {
	/**
	 * This register is keyed to Registries.SOUND_EVENT and the namespace "rtc", so a register("x",
	 * ...) call below yields the id rtc:x. It must stay the first declaration in the class. Static
	 * initializers run in textual order, so a holder declared above it would call register on a
	 * null REGISTRY, and class initialization would fail with a NullPointerException. Its entries
	 * are created only once the register is attached to the mod event bus. Queuing a name after
	 * the registry event has fired throws IllegalStateException, and queuing a name twice throws
	 * IllegalArgumentException.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(Registries.SOUND_EVENT, "rtc");
	/**
	 * Every entry follows the same pattern. The first string becomes the registry key at once, and
	 * the lambda later builds a SoundEvent whose own location is rebuilt from the same namespace
	 * and path. The two strings must be changed together. If only the first became
	 * "explosion_tiny", the holder id would be rtc:explosion_tiny while the event still carried
	 * rtc:explosion_small, which is the name the client resolves against its sound definitions.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> EXPLOSION_SMALL = REGISTRY.register("explosion_small",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "explosion_small")));
	/**
	 * createVariableRangeEvent leaves the fixed range empty, so vanilla computes the audible
	 * distance for each play. The distance is 16 blocks when the volume is 1 or less, and 16 times
	 * the volume above that. At volume 3 this event reaches 48 blocks. At volume 0.5 it still
	 * reaches 16 blocks but sounds quieter. A stereo counterpart, FLASHBANG_HIGH_STEREO, is
	 * registered much further down as a separate id.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> FLASHBANG_HIGH = REGISTRY.register("flashbang_high",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "flashbang_high")));
	/**
	 * The lambda is not invoked at this point; class initialization only stores it with the name.
	 * The SoundEvent object comes into being when the registry event runs the supplier and binds
	 * the holder. Until then FUEL_CELL_RELOAD.get() has nothing to return, so no static
	 * initializer that might run earlier should read it.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> FUEL_CELL_RELOAD = REGISTRY.register("fuel_cell_reload",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "fuel_cell_reload")));
	/**
	 * LIGHTNING_CANNON and the entries below it that share the prefix are separate registrations.
	 * Nothing in this class groups them, relates them or imposes an order in which they play. The
	 * shared prefix only shapes the ids, such as rtc:lightning_cannon and
	 * rtc:lightning_cannon_charge, and each one resolves independently.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> LIGHTNING_CANNON = REGISTRY.register("lightning_cannon",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "lightning_cannon")));
	/**
	 * LIGHTNING_CANNON_CHARGE_STEREO and LIGHTNING_CANNON_CHARGE_STEREO2 are declared further down
	 * with the same supplier shape. The code attaches no meaning to "stereo" or to a trailing
	 * digit, because each is just a distinct path: rtc:lightning_cannon_charge,
	 * rtc:lightning_cannon_charge_stereo and rtc:lightning_cannon_charge_stereo2.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> LIGHTNING_CANNON_CHARGE = REGISTRY.register("lightning_cannon_charge",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "lightning_cannon_charge")));
	/**
	 * The path is long but still valid. Resource paths accept lowercase letters, digits, '_', '-',
	 * '.' and '/'. DeferredRegister turns this string into a ResourceLocation the moment register
	 * is called, so an invalid character would fail class initialization rather than waiting for
	 * the registry event.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> LIGHTNING_CANNON_TRIGGER_FIRE = REGISTRY.register("lightning_cannon_trigger_fire",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "lightning_cannon_trigger_fire")));
	/**
	 * The dry-fire and fire click entries differ only in their path strings. Their creation is
	 * identical, down to the variable range, so any difference between them comes from what is
	 * played and at what volume. Nothing configured here sets them apart.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> LIGHTNING_CANNON_CLICK_DRYFIRE = REGISTRY.register("lightning_cannon_click_dryfire",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "lightning_cannon_click_dryfire")));
	public static final DeferredHolder<SoundEvent, SoundEvent> LIGHTNING_CANNON_CLICK_FIRE = REGISTRY.register("lightning_cannon_click_fire",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "lightning_cannon_click_fire")));
	/**
	 * Three more "empty" variants follow later: LIGHTNING_CANNON_EMPTY_02,
	 * LIGHTNING_CANNON_EMPTY_STEREO and LIGHTNING_CANNON_EMPTY_STEREO2. Each has its own holder
	 * and id, so removing this one does not affect those, and any code that refers to this field
	 * by name has to be changed along with it.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> LIGHTNING_CANNON_EMPTY = REGISTRY.register("lightning_cannon_empty",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "lightning_cannon_empty")));
	/**
	 * The GLUON_GUN entries run consecutively from here through GLUON_GUN_OFF, four in all. Like
	 * the rest, they are queued in declaration order within the same static initializer, so
	 * touching any one of them, or REGISTRY itself, queues all four along with every other field.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> GLUON_GUN_SHOOT = REGISTRY.register("gluon_gun_shoot",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gluon_gun_shoot")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GLUON_GUN_WHINE = REGISTRY.register("gluon_gun_whine",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gluon_gun_whine")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GLUON_GUN_DRYFIRE = REGISTRY.register("gluon_gun_dryfire",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gluon_gun_dryfire")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GLUON_GUN_OFF = REGISTRY.register("gluon_gun_off",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gluon_gun_off")));
	/**
	 * The numbered suffix is part of the exact string: this id is rtc:lightning_cannon_empty_02
	 * with an underscore. Later entries such as JETPACK_RELOAD02 and EMERGENCY_ALERT02 attach the
	 * digits without one. The registry path and the location path must spell the suffix
	 * identically, because ids are compared as whole strings.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> LIGHTNING_CANNON_EMPTY_02 = REGISTRY.register("lightning_cannon_empty_02",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "lightning_cannon_empty_02")));
	/**
	 * "rpgl" is used as given and forms part of the literal id rtc:rpgl_reload. The four RPGL
	 * entries are declared out of order: RPGL_RELOAD_02 comes after RPGL_SHOOT. Declaration order
	 * affects nothing in this class beyond the order in which entries are queued.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> RPGL_RELOAD = REGISTRY.register("rpgl_reload",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "rpgl_reload")));
	public static final DeferredHolder<SoundEvent, SoundEvent> RPGL_DRYFIRE = REGISTRY.register("rpgl_dryfire",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "rpgl_dryfire")));
	public static final DeferredHolder<SoundEvent, SoundEvent> RPGL_SHOOT = REGISTRY.register("rpgl_shoot",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "rpgl_shoot")));
	/**
	 * This second reload entry is independent of RPGL_RELOAD. Its id gains "_02", written with an
	 * underscore, and its location string repeats the same path so that both halves of the entry
	 * agree.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> RPGL_RELOAD_02 = REGISTRY.register("rpgl_reload_02",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "rpgl_reload_02")));
	/**
	 * GAUSS_WINDUP has five further variants declared later: a stereo one, two short mono ones and
	 * two short stereo ones. All six are separate ids created the same way. Any choice among them
	 * has to be made where they are played, since nothing here links them.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> GAUSS_WINDUP = REGISTRY.register("gauss_windup",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gauss_windup")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GAUSS_SHOOT = REGISTRY.register("gauss_shoot",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gauss_shoot")));
	/**
	 * A soft click shows the range rule at its lower bound. Played at volume 0.2, it is still
	 * computed to reach 16 blocks, because the range only grows once the volume exceeds 1. Quiet
	 * sounds therefore cover the same area as sounds at full volume.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> GEIGER_CLICK = REGISTRY.register("geiger_click",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "geiger_click")));
	/**
	 * BATTERY_RELOAD and FUEL_CELL_RELOAD are unrelated registrations even though both names end
	 * in "reload". Each uses its own path string, and neither refers to the other's holder.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> BATTERY_RELOAD = REGISTRY.register("battery_reload",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "battery_reload")));
	/**
	 * RAILGUN_BATTERY_INSERTION_MONO, declared much later, is a separate id. Both entries could be
	 * played side by side, because registering one has no effect on the other.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> RAILGUN_BATTERY_INSERTION = REGISTRY.register("railgun_battery_insertion",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "railgun_battery_insertion")));
	/**
	 * The three SAW entries, covering hit, shoot and ricochet, sit next to each other. A
	 * SoundEvent carries no owner, so these holders can be played by any block, entity or item
	 * that references them.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> SAW_HIT = REGISTRY.register("saw_hit",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "saw_hit")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SAW_SHOOT = REGISTRY.register("saw_shoot",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "saw_shoot")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SAW_RICOCHET = REGISTRY.register("saw_ricochet",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "saw_ricochet")));
	/**
	 * OXYGEN_INHALE_HC appears later as a distinct path, "oxygen_inhale_hc". The "hc" segment is
	 * used literally, and the two holders share nothing beyond their prefix.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> OXYGEN_INHALE = REGISTRY.register("oxygen_inhale",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "oxygen_inhale")));
	/**
	 * This is a single standalone entry. Its id is rtc:bike_pump, and the location string inside
	 * the lambda repeats "bike_pump" exactly so that it matches the registry key.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> BIKE_PUMP = REGISTRY.register("bike_pump",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "bike_pump")));
	/**
	 * The supercharged charge and empty entries copy the lightning cannon paths with a
	 * "supercharged_" prefix. Because the whole path string is the id, they do not collide with
	 * LIGHTNING_CANNON_CHARGE or LIGHTNING_CANNON_EMPTY.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> SUPERCHARGED_LIGHTNING_CANNON_CHARGE = REGISTRY.register("supercharged_lightning_cannon_charge",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "supercharged_lightning_cannon_charge")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SUPERCHARGED_LIGHTNING_CANNON_EMPTY = REGISTRY.register("supercharged_lightning_cannon_empty",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "supercharged_lightning_cannon_empty")));
	/**
	 * The JETPACK entries run in a block of eight from here through JETPACK_BAD_STALL.
	 * JETPACK_EQUIP and JETPACK_ENGINEFX are declared elsewhere in the file, so searching by
	 * prefix finds ten jetpack holders in total. The block's order carries no meaning to the code
	 * here.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> JETPACK_RELOAD02 = REGISTRY.register("jetpack_reload02",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "jetpack_reload02")));
	public static final DeferredHolder<SoundEvent, SoundEvent> JETPACK_STALL = REGISTRY.register("jetpack_stall",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "jetpack_stall")));
	/**
	 * A continuous sound can be a variable-range event as well. Each play computes its range from
	 * the volume of that play, so a sound restarted at volume 2 reaches 32 blocks every time.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> JETPACK_IDLE = REGISTRY.register("jetpack_idle",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "jetpack_idle")));
	public static final DeferredHolder<SoundEvent, SoundEvent> JETPACK_FUEL_LOW = REGISTRY.register("jetpack_fuel_low",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "jetpack_fuel_low")));
	public static final DeferredHolder<SoundEvent, SoundEvent> JETPACK_END = REGISTRY.register("jetpack_end",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "jetpack_end")));
	public static final DeferredHolder<SoundEvent, SoundEvent> JETPACK_DISENGAGE = REGISTRY.register("jetpack_disengage",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "jetpack_disengage")));
	public static final DeferredHolder<SoundEvent, SoundEvent> JETPACK_COLLISION = REGISTRY.register("jetpack_collision",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "jetpack_collision")));
	/**
	 * JETPACK_BAD_STALL and JETPACK_STALL are two separate paths. The code keeps no relation
	 * between them, so changing one leaves the other's id and holder untouched.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> JETPACK_BAD_STALL = REGISTRY.register("jetpack_bad_stall",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "jetpack_bad_stall")));
	/**
	 * EMERGENCY_ALERT, EMERGENCY_ALERT02 and EMERGENCY_ALERT03 give three ids:
	 * rtc:emergency_alert, rtc:emergency_alert02 and rtc:emergency_alert03. The first has no
	 * numeric suffix, so nothing numbers it as "01".
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> EMERGENCY_ALERT = REGISTRY.register("emergency_alert",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "emergency_alert")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EMERGENCY_ALERT02 = REGISTRY.register("emergency_alert02",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "emergency_alert02")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EMERGENCY_ALERT03 = REGISTRY.register("emergency_alert03",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "emergency_alert03")));
	/**
	 * The mono and stereo nuclear alerts are declared as a pair but created independently. The
	 * mono/stereo wording is only part of the path, and the code applies the same variable-range
	 * creation to both.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> NUCLEAR_ALERT_MONO = REGISTRY.register("nuclear_alert_mono",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "nuclear_alert_mono")));
	public static final DeferredHolder<SoundEvent, SoundEvent> NUCLEAR_ALERT_STEREO = REGISTRY.register("nuclear_alert_stereo",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "nuclear_alert_stereo")));
	/**
	 * HAZMAT_EQUIP_QUIETER, declared later, is another id and not a volume setting. Volume, and
	 * with it range, is given when a sound is played. If both are played at volume 1, each carries
	 * 16 blocks, whatever the loudness of its audio.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> HAZMAT_EQUIP = REGISTRY.register("hazmat_equip",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "hazmat_equip")));
	/**
	 * GUNPOWDER_CHARGE_FUSE02 sits two declarations below, with C4_BEEP_MONO between them.
	 * Declaration order here is not grouped by name, so a new entry can go anywhere after REGISTRY
	 * without changing any existing id.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> GUNPOWDER_CHARGE_FUSE = REGISTRY.register("gunpowder_charge_fuse",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gunpowder_charge_fuse")));
	public static final DeferredHolder<SoundEvent, SoundEvent> C4_BEEP_MONO = REGISTRY.register("c4_beep_mono",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "c4_beep_mono")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GUNPOWDER_CHARGE_FUSE02 = REGISTRY.register("gunpowder_charge_fuse02",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gunpowder_charge_fuse02")));
	/**
	 * This path contains a dot, which resource paths accept, so the id is rtc:nuke.explode.
	 * Lookups written in the underscore style used elsewhere, such as rtc:nuke_explode, would not
	 * match this entry.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> NUKE_EXPLODE = REGISTRY.register("nuke.explode",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "nuke.explode")));
	public static final DeferredHolder<SoundEvent, SoundEvent> HAZMAT_EQUIP_QUIETER = REGISTRY.register("hazmat_equip_quieter",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "hazmat_equip_quieter")));
	/**
	 * JETPACK_EQUIP and HAZMAT_EQUIP are unrelated entries that both end in "equip". Each lambda
	 * repeats its own path, so copying one line to make another requires changing both strings.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> JETPACK_EQUIP = REGISTRY.register("jetpack_equip",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "jetpack_equip")));
	/**
	 * TELEPORT has the shortest path in the file, "teleport". The namespace still keeps it apart
	 * from any vanilla event: the full id is rtc:teleport, not minecraft:teleport.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> TELEPORT = REGISTRY.register("teleport",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "teleport")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ENTITY_IGNITION = REGISTRY.register("entity_ignition",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "entity_ignition")));
	public static final DeferredHolder<SoundEvent, SoundEvent> BLIP = REGISTRY.register("blip",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "blip")));
	/**
	 * REACTOR_HUM_MONO is registered the same way as the entries without "mono", with the same
	 * creation call. Nothing in this class sets a channel count or a looping flag.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> REACTOR_HUM_MONO = REGISTRY.register("reactor_hum_mono",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "reactor_hum_mono")));
	/**
	 * The two ENERGY_SWORD entries, a hit sound and a loop, are separate holders. How the loop
	 * keeps playing is not configured here, because a SoundEvent registered this way holds only a
	 * location and its range rule.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> ENERGY_SWORD_HITSOUND = REGISTRY.register("energy_sword_hitsound",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "energy_sword_hitsound")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ENERGY_SWORD_LOOP = REGISTRY.register("energy_sword_loop",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "energy_sword_loop")));
	/**
	 * AUTODRILL_ZAP is declared here, and the six AUTODRILL_LASER entries appear far below. They
	 * share a prefix but no code, so a search by field name is the only thing that ties them
	 * together.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> AUTODRILL_ZAP = REGISTRY.register("autodrill_zap",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "autodrill_zap")));
	/**
	 * The GG entries from here through GG_LAUNCH are seven separate ids, each written with the
	 * literal prefix "gg". They include a mono and a stereo loop, two claw sounds, a drop, a dry
	 * fire and a launch.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> GG_LOOP_MONO = REGISTRY.register("gg_loop_mono",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gg_loop_mono")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GG_LOOP_STEREO = REGISTRY.register("gg_loop_stereo",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gg_loop_stereo")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GG_CLAWS_CLOSE = REGISTRY.register("gg_claws_close",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gg_claws_close")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GG_CLAWS_OPEN = REGISTRY.register("gg_claws_open",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gg_claws_open")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GG_DROP = REGISTRY.register("gg_drop",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gg_drop")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GG_DRYFIRE = REGISTRY.register("gg_dryfire",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gg_dryfire")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GG_LAUNCH = REGISTRY.register("gg_launch",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gg_launch")));
	/**
	 * The rocket launch mono and stereo entries, together with ROCKET_ALARM and
	 * METEOR_IMPACT_MONO, follow the same pattern. A large event gains distance only through
	 * volume: played at volume 8, it is computed to carry 128 blocks.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> ROCKET_LAUNCH_MONO = REGISTRY.register("rocket_launch_mono",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "rocket_launch_mono")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ROCKET_LAUNCH_STEREO = REGISTRY.register("rocket_launch_stereo",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "rocket_launch_stereo")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ROCKET_ALARM = REGISTRY.register("rocket_alarm",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "rocket_alarm")));
	public static final DeferredHolder<SoundEvent, SoundEvent> METEOR_IMPACT_MONO = REGISTRY.register("meteor_impact_mono",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "meteor_impact_mono")));
	/**
	 * AUTOCANNON_FIRE02 is declared two lines below, with AUTOCARBINE_RELOAD between them.
	 * "autocannon" and "autocarbine" differ by a single word inside the path, so a typo in either
	 * string would create a different id, or would collide with an existing one at class
	 * initialization.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> AUTOCANNON_FIRE = REGISTRY.register("autocannon_fire",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "autocannon_fire")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AUTOCARBINE_RELOAD = REGISTRY.register("autocarbine_reload",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "autocarbine_reload")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AUTOCANNON_FIRE02 = REGISTRY.register("autocannon_fire02",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "autocannon_fire02")));
	/**
	 * The stereo lightning cannon and gauss variants from here to GAUSS_WINDUP_SHORT_STEREO2
	 * continue the naming of the earlier mono entries. Each path is unique, so the register
	 * accepts all of them side by side.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> LIGHTNING_CANNON_EMPTY_STEREO = REGISTRY.register("lightning_cannon_empty_stereo",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "lightning_cannon_empty_stereo")));
	public static final DeferredHolder<SoundEvent, SoundEvent> LIGHTNING_CANNON_CHARGE_STEREO = REGISTRY.register("lightning_cannon_charge_stereo",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "lightning_cannon_charge_stereo")));
	public static final DeferredHolder<SoundEvent, SoundEvent> LIGHTNING_CANNON_CHARGE_STEREO2 = REGISTRY.register("lightning_cannon_charge_stereo2",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "lightning_cannon_charge_stereo2")));
	public static final DeferredHolder<SoundEvent, SoundEvent> LIGHTNING_CANNON_EMPTY_STEREO2 = REGISTRY.register("lightning_cannon_empty_stereo2",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "lightning_cannon_empty_stereo2")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GAUSS_WINDUP_STEREO = REGISTRY.register("gauss_windup_stereo",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gauss_windup_stereo")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GAUSS_WINDUP_SHORT_MONO = REGISTRY.register("gauss_windup_short_mono",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gauss_windup_short_mono")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GAUSS_WINDUP_SHORT_STEREO = REGISTRY.register("gauss_windup_short_stereo",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gauss_windup_short_stereo")));
	/**
	 * GAUSS_WINDUP_SHORT_MONO2 and GAUSS_WINDUP_SHORT_STEREO2 end in a bare "2" with no
	 * underscore. A reference to "gauss_windup_short_mono_2" would not resolve to this entry.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> GAUSS_WINDUP_SHORT_MONO2 = REGISTRY.register("gauss_windup_short_mono2",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gauss_windup_short_mono2")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GAUSS_WINDUP_SHORT_STEREO2 = REGISTRY.register("gauss_windup_short_stereo2",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gauss_windup_short_stereo2")));
	/**
	 * SPACE_MUSIC, AZURA_MUSIC and VULCAN_MUSIC are ordinary sound events like any other entry.
	 * Registering them creates only a SoundEvent, not a jukebox record or any other music entry.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> SPACE_MUSIC = REGISTRY.register("space_music",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "space_music")));
	/**
	 * The two nuke siren entries differ only by "_mono" in the path. Both are variable-range, so
	 * the distance at which a siren is heard rests entirely on the volume it is played at: volume
	 * 16 gives 256 blocks.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> NUKE_SIREN_FULL = REGISTRY.register("nuke_siren_full",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "nuke_siren_full")));
	public static final DeferredHolder<SoundEvent, SoundEvent> NUKE_SIREN_FULL_MONO = REGISTRY.register("nuke_siren_full_mono",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "nuke_siren_full_mono")));
	/**
	 * COPPER_CORAL_ZAP_UNDERWATER is a separate path and not a mode of COPPER_CORAL_ZAP. Any
	 * choice between the two has to name the holder it wants.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> COPPER_CORAL_ZAP = REGISTRY.register("copper_coral_zap",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "copper_coral_zap")));
	public static final DeferredHolder<SoundEvent, SoundEvent> COPPER_CORAL_ZAP_UNDERWATER = REGISTRY.register("copper_coral_zap_underwater",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "copper_coral_zap_underwater")));
	/**
	 * QUICKTHUNDER and QUICKTHUNDER_LONG use the literal paths "quickthunder" and
	 * "quickthunder_long". They are registered independently of vanilla thunder sounds, because
	 * the namespace keeps the ids apart.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> QUICKTHUNDER = REGISTRY.register("quickthunder",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "quickthunder")));
	public static final DeferredHolder<SoundEvent, SoundEvent> QUICKTHUNDER_LONG = REGISTRY.register("quickthunder_long",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "quickthunder_long")));
	/**
	 * The "_far" variant on the next declaration is a separate id, not a longer range. Range comes
	 * from volume in both cases. At volume 6 each reaches 96 blocks, so the distance is set by the
	 * volume passed when each is played.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> RTCROCKET_EXPLOSION_LOUD = REGISTRY.register("rtcrocket_explosion_loud",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "rtcrocket_explosion_loud")));
	public static final DeferredHolder<SoundEvent, SoundEvent> RTCROCKET_EXPLOSION_LOUD_FAR = REGISTRY.register("rtcrocket_explosion_loud_far",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "rtcrocket_explosion_loud_far")));
	/**
	 * Eight AZURAN_HTVENT_MONOLOOP holders, numbered 01 to 08, are declared as plain fields rather
	 * than an array. Code that picks among them has to reference each field by name. A ninth would
	 * need another declaration with the path azuran_htvent_monoloop09.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> AZURAN_HTVENT_MONOLOOP01 = REGISTRY.register("azuran_htvent_monoloop01",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "azuran_htvent_monoloop01")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AZURAN_HTVENT_MONOLOOP02 = REGISTRY.register("azuran_htvent_monoloop02",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "azuran_htvent_monoloop02")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AZURAN_HTVENT_MONOLOOP03 = REGISTRY.register("azuran_htvent_monoloop03",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "azuran_htvent_monoloop03")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AZURAN_HTVENT_MONOLOOP04 = REGISTRY.register("azuran_htvent_monoloop04",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "azuran_htvent_monoloop04")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AZURAN_HTVENT_MONOLOOP05 = REGISTRY.register("azuran_htvent_monoloop05",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "azuran_htvent_monoloop05")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AZURAN_HTVENT_MONOLOOP06 = REGISTRY.register("azuran_htvent_monoloop06",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "azuran_htvent_monoloop06")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AZURAN_HTVENT_MONOLOOP07 = REGISTRY.register("azuran_htvent_monoloop07",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "azuran_htvent_monoloop07")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AZURAN_HTVENT_MONOLOOP08 = REGISTRY.register("azuran_htvent_monoloop08",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "azuran_htvent_monoloop08")));
	public static final DeferredHolder<SoundEvent, SoundEvent> JETPACK_ENGINEFX = REGISTRY.register("jetpack_enginefx",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "jetpack_enginefx")));
	/**
	 * The five GSEEL entries, covering angry, burst, rapid, stalk and warn, are registered as a
	 * consecutive run. "gseel" is kept as written in each path and each field name.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> GSEEL_ANGRY = REGISTRY.register("gseel_angry",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gseel_angry")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GSEEL_BURST = REGISTRY.register("gseel_burst",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gseel_burst")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GSEEL_RAPID = REGISTRY.register("gseel_rapid",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gseel_rapid")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GSEEL_STALK = REGISTRY.register("gseel_stalk",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gseel_stalk")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GSEEL_WARN = REGISTRY.register("gseel_warn",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "gseel_warn")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AZURA_MUSIC = REGISTRY.register("azura_music",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "azura_music")));
	/**
	 * The "_hc" suffix makes this a separate id from OXYGEN_INHALE. Nothing in this file gives the
	 * suffix any meaning beyond the string itself.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> OXYGEN_INHALE_HC = REGISTRY.register("oxygen_inhale_hc",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "oxygen_inhale_hc")));
	/**
	 * Fourteen ARMOR entries follow in one block, from ARMOR_PRESSURE_CREAK through
	 * ARMOR_LIQUID_MICROCRACK. Each has its own path, and no field stores a level or an order. Any
	 * progression between them is not expressed in this class.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> ARMOR_PRESSURE_CREAK = REGISTRY.register("armor_pressure_creak",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "armor_pressure_creak")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ARMOR_SEAL_STRAIN = REGISTRY.register("armor_seal_strain",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "armor_seal_strain")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ARMOR_PRESSURE_POP = REGISTRY.register("armor_pressure_pop",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "armor_pressure_pop")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ARMOR_PRESSURE_GROAN = REGISTRY.register("armor_pressure_groan",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "armor_pressure_groan")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ARMOR_PRESSURE_DAMAGE = REGISTRY.register("armor_pressure_damage",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "armor_pressure_damage")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ARMOR_PLATE_BUCKLE = REGISTRY.register("armor_plate_buckle",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "armor_plate_buckle")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ARMOR_MICROFRACTURE = REGISTRY.register("armor_microfracture",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "armor_microfracture")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ARMOR_JOINT_FAILURE = REGISTRY.register("armor_joint_failure",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "armor_joint_failure")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ARMOR_CATASTROPHIC_CREAK = REGISTRY.register("armor_catastrophic_creak",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "armor_catastrophic_creak")));
	/**
	 * The ARMOR_LIQUID and brine entries continue the block with their own paths.
	 * ARMOR_LIQUID_PRESSURE_CREAK and ARMOR_PRESSURE_CREAK differ only by "liquid_", which is
	 * enough to make them distinct keys in the register.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> ARMOR_LIQUID_PRESSURE_CREAK = REGISTRY.register("armor_liquid_pressure_creak",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "armor_liquid_pressure_creak")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ARMOR_LIQUID_SEAL_LEAK = REGISTRY.register("armor_liquid_seal_leak",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "armor_liquid_seal_leak")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ARMOR_BRINE_CRUSH = REGISTRY.register("armor_brine_crush",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "armor_brine_crush")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ARMOR_DEEP_PRESSURE_HIT = REGISTRY.register("armor_deep_pressure_hit",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "armor_deep_pressure_hit")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ARMOR_LIQUID_MICROCRACK = REGISTRY.register("armor_liquid_microcrack",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "armor_liquid_microcrack")));
	public static final DeferredHolder<SoundEvent, SoundEvent> VULCAN_MUSIC = REGISTRY.register("vulcan_music",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "vulcan_music")));
	/**
	 * The fusion reactor and turbine entries each come with a "_mono" twin. That gives four ids in
	 * all, and no code here groups the twins or shares state between them.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> FUSION_REACTOR_REACTING = REGISTRY.register("fusion_reactor_reacting",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "fusion_reactor_reacting")));
	public static final DeferredHolder<SoundEvent, SoundEvent> FUSION_TURBINE_RUNNING = REGISTRY.register("fusion_turbine_running",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "fusion_turbine_running")));
	public static final DeferredHolder<SoundEvent, SoundEvent> FUSION_REACTOR_REACTING_MONO = REGISTRY.register("fusion_reactor_reacting_mono",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "fusion_reactor_reacting_mono")));
	public static final DeferredHolder<SoundEvent, SoundEvent> FUSION_TURBINE_RUNNING_MONO = REGISTRY.register("fusion_turbine_running_mono",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "fusion_turbine_running_mono")));
	/**
	 * The machine-related entries from ACCUMULATOR_DISCHARGE through ELECTRIC_FAN_LONGER mix
	 * prefixes freely. Among them are accumulator, acid, counter and fan sounds. Because the file
	 * is ordered by declaration, related entries such as ACCUMULATOR_IDLE and ACCUMULATOR_WORKING
	 * end up far from ACCUMULATOR_DISCHARGE.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> ACCUMULATOR_DISCHARGE = REGISTRY.register("accumulator_discharge",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "accumulator_discharge")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ACID_WASHING = REGISTRY.register("acid_washing",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "acid_washing")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ARC_FURNACE = REGISTRY.register("arc_furnace",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "arc_furnace")));
	public static final DeferredHolder<SoundEvent, SoundEvent> LOADER_MOVEMENT = REGISTRY.register("loader_movement",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "loader_movement")));
	public static final DeferredHolder<SoundEvent, SoundEvent> TRANSISTOR_TURN_ON = REGISTRY.register("transistor_turn_on",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "transistor_turn_on")));
	public static final DeferredHolder<SoundEvent, SoundEvent> TRANSISTOR_TURN_OFF = REGISTRY.register("transistor_turn_off",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "transistor_turn_off")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AUTOMATION_MACHINE_VAR1 = REGISTRY.register("automation_machine_var1",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "automation_machine_var1")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AUTOMATION_MACHINE_VAR2 = REGISTRY.register("automation_machine_var2",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "automation_machine_var2")));
	public static final DeferredHolder<SoundEvent, SoundEvent> LASER_AMBIENCE = REGISTRY.register("laser_ambience",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "laser_ambience")));
	/**
	 * COUNTER_INC and COUNTER_DEC, with COUNTER_IDLE declared later, are three holders. Like every
	 * entry, their SoundEvents exist only once registration has run.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> COUNTER_INC = REGISTRY.register("counter_inc",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "counter_inc")));
	public static final DeferredHolder<SoundEvent, SoundEvent> COUNTER_DEC = REGISTRY.register("counter_dec",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "counter_dec")));
	public static final DeferredHolder<SoundEvent, SoundEvent> BEAM_PRISM = REGISTRY.register("beam_prism",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "beam_prism")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ELECTRIC_FAN = REGISTRY.register("electric_fan",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "electric_fan")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ACID_FLUID_PUMP = REGISTRY.register("acid_fluid_pump",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "acid_fluid_pump")));
	public static final DeferredHolder<SoundEvent, SoundEvent> QUARRY_DRILLING = REGISTRY.register("quarry_drilling",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "quarry_drilling")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ACCUMULATOR_IDLE = REGISTRY.register("accumulator_idle",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "accumulator_idle")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ACCUMULATOR_WORKING = REGISTRY.register("accumulator_working",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "accumulator_working")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ACID_CRACKING = REGISTRY.register("acid_cracking",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "acid_cracking")));
	public static final DeferredHolder<SoundEvent, SoundEvent> COUNTER_IDLE = REGISTRY.register("counter_idle",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "counter_idle")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ELECTRIC_FAN_LONGER = REGISTRY.register("electric_fan_longer",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "electric_fan_longer")));
	/**
	 * AUTODRILL_LASER_1 through AUTODRILL_LASER_6 use an underscore before the digit:
	 * rtc:autodrill_laser_1 through rtc:autodrill_laser_6. Like the htvent loops, they are six
	 * named fields and not an indexed collection.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> AUTODRILL_LASER_1 = REGISTRY.register("autodrill_laser_1",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "autodrill_laser_1")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AUTODRILL_LASER_2 = REGISTRY.register("autodrill_laser_2",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "autodrill_laser_2")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AUTODRILL_LASER_3 = REGISTRY.register("autodrill_laser_3",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "autodrill_laser_3")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AUTODRILL_LASER_4 = REGISTRY.register("autodrill_laser_4",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "autodrill_laser_4")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AUTODRILL_LASER_5 = REGISTRY.register("autodrill_laser_5",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "autodrill_laser_5")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AUTODRILL_LASER_6 = REGISTRY.register("autodrill_laser_6",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "autodrill_laser_6")));
	/**
	 * The SPIDERTRON entries run from here through SPIDERTRON_DECONSTRUCTION. BULLET_RIC and
	 * MINIGUN_SPIN_LOOP are interleaved among them but carry no spidertron prefix, so grouping by
	 * name and grouping by position give different sets.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_FOOT_IMPACT = REGISTRY.register("spidertron_foot_impact",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_foot_impact")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_SERVO = REGISTRY.register("spidertron_servo",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_servo")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_SERVO_SPRINT = REGISTRY.register("spidertron_servo_sprint",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_servo_sprint")));
	/**
	 * The servo and sprint servo entries each have a "_mono" twin a few lines away. All four are
	 * distinct ids, and the creation code makes no difference between the twins.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_SERVO_MONO = REGISTRY.register("spidertron_servo_mono",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_servo_mono")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_SERVO_SPRINT_MONO = REGISTRY.register("spidertron_servo_sprint_mono",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_servo_sprint_mono")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_STAB = REGISTRY.register("spidertron_stab",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_stab")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_SWINGARM = REGISTRY.register("spidertron_swingarm",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_swingarm")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_CHATTER_IDLE = REGISTRY.register("spidertron_chatter_idle",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_chatter_idle")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_MECHANISM_LOOP = REGISTRY.register("spidertron_mechanism_loop",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_mechanism_loop")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_HURT = REGISTRY.register("spidertron_hurt",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_hurt")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_MINIGUN_SHOOT = REGISTRY.register("spidertron_minigun_shoot",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_minigun_shoot")));
	public static final DeferredHolder<SoundEvent, SoundEvent> BULLET_RIC = REGISTRY.register("bullet_ric",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "bullet_ric")));
	public static final DeferredHolder<SoundEvent, SoundEvent> MINIGUN_SPIN_LOOP = REGISTRY.register("minigun_spin_loop",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "minigun_spin_loop")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_DIE_VOX = REGISTRY.register("spidertron_die_vox",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_die_vox")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_INV_OPEN = REGISTRY.register("spidertron_inv_open",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_inv_open")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_INV_CLOSE = REGISTRY.register("spidertron_inv_close",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_inv_close")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_ACTIVATE = REGISTRY.register("spidertron_activate",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_activate")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_DEACTIVATE = REGISTRY.register("spidertron_deactivate",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_deactivate")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_VOX_REAL = REGISTRY.register("spidertron_vox_real",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_vox_real")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_ROCKET_LAUNCHER = REGISTRY.register("spidertron_rocket_launcher",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_rocket_launcher")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_LEG_SERVOS = REGISTRY.register("spidertron_leg_servos",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_leg_servos")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_INV_FUEL_LOAD = REGISTRY.register("spidertron_inv_fuel_load",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_inv_fuel_load")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_INV_BULLET_LOAD = REGISTRY.register("spidertron_inv_bullet_load",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_inv_bullet_load")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_INV_ROCKET_LOAD = REGISTRY.register("spidertron_inv_rocket_load",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_inv_rocket_load")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_DEATH_EXPLOSION = REGISTRY.register("spidertron_death_explosion",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_death_explosion")));
	/**
	 * SPIDERTRON_ROCKET_EXPLOSION and its "_far" twin follow the same arrangement as the RTCROCKET
	 * pair. Each id gets its range from the volume of each play: at volume 4, 64 blocks.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_MISSILE_LOCK_LOOP = REGISTRY.register("spidertron_missile_lock_loop",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_missile_lock_loop")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_ROCKET_EXPLOSION = REGISTRY.register("spidertron_rocket_explosion",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_rocket_explosion")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_ROCKET_EXPLOSION_FAR = REGISTRY.register("spidertron_rocket_explosion_far",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_rocket_explosion_far")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_JUMP = REGISTRY.register("spidertron_jump",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_jump")));
	/**
	 * SPIDERTRON_JUMP_WINDUP_LOOP2 appends a bare "2" to the path of SPIDERTRON_JUMP_WINDUP_LOOP.
	 * The register sees two unrelated names.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_JUMP_WINDUP_LOOP = REGISTRY.register("spidertron_jump_windup_loop",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_jump_windup_loop")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_JUMP_WINDUP_LOOP2 = REGISTRY.register("spidertron_jump_windup_loop2",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_jump_windup_loop2")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SPIDERTRON_DECONSTRUCTION = REGISTRY.register("spidertron_deconstruction",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_deconstruction")));
	/**
	 * The seven CRYOGUN entries sit together, from CRYOGUN_EMPTY to CRYOGUN_THAW. They are queued
	 * in this order, which matters only for the order in which entries are registered, not for how
	 * any sound behaves.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> CRYOGUN_EMPTY = REGISTRY.register("cryogun_empty",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "cryogun_empty")));
	public static final DeferredHolder<SoundEvent, SoundEvent> CRYOGUN_FIRE = REGISTRY.register("cryogun_fire",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "cryogun_fire")));
	public static final DeferredHolder<SoundEvent, SoundEvent> CRYOGUN_FREEZE_COMPLETE = REGISTRY.register("cryogun_freeze_complete",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "cryogun_freeze_complete")));
	public static final DeferredHolder<SoundEvent, SoundEvent> CRYOGUN_FREEZE_CONTACT = REGISTRY.register("cryogun_freeze_contact",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "cryogun_freeze_contact")));
	public static final DeferredHolder<SoundEvent, SoundEvent> CRYOGUN_FROZEN_CREAK = REGISTRY.register("cryogun_frozen_creak",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "cryogun_frozen_creak")));
	public static final DeferredHolder<SoundEvent, SoundEvent> CRYOGUN_ICE_SHATTER = REGISTRY.register("cryogun_ice_shatter",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "cryogun_ice_shatter")));
	public static final DeferredHolder<SoundEvent, SoundEvent> CRYOGUN_THAW = REGISTRY.register("cryogun_thaw",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "cryogun_thaw")));
	/**
	 * The four THUNDERGUN entries are reload, fire, idle and gen. "gen" is kept as written in both
	 * the registry path and the location path.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> THUNDERGUN_RELOAD = REGISTRY.register("thundergun_reload",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "thundergun_reload")));
	public static final DeferredHolder<SoundEvent, SoundEvent> THUNDERGUN_FIRE = REGISTRY.register("thundergun_fire",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "thundergun_fire")));
	public static final DeferredHolder<SoundEvent, SoundEvent> THUNDERGUN_IDLE = REGISTRY.register("thundergun_idle",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "thundergun_idle")));
	public static final DeferredHolder<SoundEvent, SoundEvent> THUNDERGUN_GEN = REGISTRY.register("thundergun_gen",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "thundergun_gen")));
	public static final DeferredHolder<SoundEvent, SoundEvent> RAILGUN_BATTERY_INSERTION_MONO = REGISTRY.register("railgun_battery_insertion_mono",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "railgun_battery_insertion_mono")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SOLAR_BLAST = REGISTRY.register("solar_blast",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "solar_blast")));
	/**
	 * The four AUTOCARBINE entries here carry on the prefix of AUTOCARBINE_RELOAD declared far
	 * above. Their paths differ in the last segment, "target_loop", "target_acquired",
	 * "mode_switch" and "hum_loop", so none of them collides with the others.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> AUTOCARBINE_TARGET_LOOP = REGISTRY.register("autocarbine_target_loop",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "autocarbine_target_loop")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AUTOCARBINE_TARGET_ACQUIRED = REGISTRY.register("autocarbine_target_acquired",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "autocarbine_target_acquired")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AUTOCARBINE_MODE_SWITCH = REGISTRY.register("autocarbine_mode_switch",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "autocarbine_mode_switch")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AUTOCARBINE_HUM_LOOP = REGISTRY.register("autocarbine_hum_loop",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "autocarbine_hum_loop")));
	public static final DeferredHolder<SoundEvent, SoundEvent> FLASHBANG_HIGH_STEREO = REGISTRY.register("flashbang_high_stereo",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "flashbang_high_stereo")));
	/**
	 * The GRENADE_LAUNCHER entries run from here to GRENADE_LAUNCHER_AIM_REV. VOIDSTEEL_LOOP sits
	 * inside the run without the prefix. Like every other entry, each path must be unique in the
	 * register, or class initialization fails on the duplicate.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> GRENADE_LAUNCHER_CHAMBER_CLOSE = REGISTRY.register("grenade_launcher_chamber_close",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grenade_launcher_chamber_close")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GRENADE_LAUNCHER_CHAMBER_OPEN = REGISTRY.register("grenade_launcher_chamber_open",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grenade_launcher_chamber_open")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GRENADE_LAUNCHER_DRUM_ROTATE = REGISTRY.register("grenade_launcher_drum_rotate",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grenade_launcher_drum_rotate")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GRENADE_LAUNCHER_EXPLOSION_CLOSE = REGISTRY.register("grenade_launcher_explosion_close",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grenade_launcher_explosion_close")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GRENADE_LAUNCHER_READY_ROTATE = REGISTRY.register("grenade_launcher_ready_rotate",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grenade_launcher_ready_rotate")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GRENADE_LAUNCHER_RELOAD_DRUM_TURN = REGISTRY.register("grenade_launcher_reload_drum_turn",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grenade_launcher_reload_drum_turn")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GRENADE_LAUNCHER_RELOAD_INSERT = REGISTRY.register("grenade_launcher_reload_insert",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grenade_launcher_reload_insert")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GRENADE_LAUNCHER_SHOOT = REGISTRY.register("grenade_launcher_shoot",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grenade_launcher_shoot")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GRENADE_LAUNCHER_TRIGGER = REGISTRY.register("grenade_launcher_trigger",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grenade_launcher_trigger")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GRENADE_LAUNCHER_SHOTGUN_ROUND = REGISTRY.register("grenade_launcher_shotgun_round",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grenade_launcher_shotgun_round")));
	public static final DeferredHolder<SoundEvent, SoundEvent> VOIDSTEEL_LOOP = REGISTRY.register("voidsteel_loop",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "voidsteel_loop")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GRENADE_LAUNCHER_AIM = REGISTRY.register("grenade_launcher_aim",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grenade_launcher_aim")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GRENADE_LAUNCHER_AIM_REV = REGISTRY.register("grenade_launcher_aim_rev",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grenade_launcher_aim_rev")));
	/**
	 * TUNGSTEN_CUBE_FALL stands alone. Its holder is as usable before registration as any other
	 * field, which means get() can only be called once the registry event has bound it.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> TUNGSTEN_CUBE_FALL = REGISTRY.register("tungsten_cube_fall",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "tungsten_cube_fall")));
	/**
	 * The six GRAPPLE entries mix two prefixes: "grapple_hook_" for attached, entity ambient loop
	 * and trigger fire, and plain "grapple_" for ready, reload and shoot. The ids must be
	 * referenced exactly as written.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> GRAPPLE_HOOK_ATTACHED = REGISTRY.register("grapple_hook_attached",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grapple_hook_attached")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GRAPPLE_HOOK_ENTITY_AMBIENT_LOOP = REGISTRY.register("grapple_hook_entity_ambient_loop",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grapple_hook_entity_ambient_loop")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GRAPPLE_HOOK_TRIGGER_FIRE = REGISTRY.register("grapple_hook_trigger_fire",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grapple_hook_trigger_fire")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GRAPPLE_READY = REGISTRY.register("grapple_ready",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grapple_ready")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GRAPPLE_RELOAD = REGISTRY.register("grapple_reload",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grapple_reload")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GRAPPLE_SHOOT = REGISTRY.register("grapple_shoot",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "grapple_shoot")));
	/**
	 * The oil, barrel, tar and centrifuge entries follow one after another. The CENTRIFUGE holders
	 * fall into pairs of "grab" and "move" for hexafluoride and regolith, plus CENTRIFUGE_WORKING
	 * and CENTRIFUGE_AWESOME_GRAB. All of them are independent ids.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> OIL_REFINERY_FLUID = REGISTRY.register("oil_refinery_fluid",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "oil_refinery_fluid")));
	public static final DeferredHolder<SoundEvent, SoundEvent> OIL_REFINERY_GEAR = REGISTRY.register("oil_refinery_gear",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "oil_refinery_gear")));
	public static final DeferredHolder<SoundEvent, SoundEvent> CRUDE_OIL_PUMPING = REGISTRY.register("crude_oil_pumping",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "crude_oil_pumping")));
	public static final DeferredHolder<SoundEvent, SoundEvent> CENTRIFUGE_HEXAFLUORIDE_GRAB = REGISTRY.register("centrifuge_hexafluoride_grab",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "centrifuge_hexafluoride_grab")));
	public static final DeferredHolder<SoundEvent, SoundEvent> CENTRIFUGE_HEXAFLUORIDE_MOVE = REGISTRY.register("centrifuge_hexafluoride_move",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "centrifuge_hexafluoride_move")));
	public static final DeferredHolder<SoundEvent, SoundEvent> FLUID_BARREL_FILLING = REGISTRY.register("fluid_barrel_filling",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "fluid_barrel_filling")));
	public static final DeferredHolder<SoundEvent, SoundEvent> FLUID_BARREL_GRAB = REGISTRY.register("fluid_barrel_grab",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "fluid_barrel_grab")));
	public static final DeferredHolder<SoundEvent, SoundEvent> FLUID_BARREL_MOVE = REGISTRY.register("fluid_barrel_move",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "fluid_barrel_move")));
	public static final DeferredHolder<SoundEvent, SoundEvent> TAR_GRAB = REGISTRY.register("tar_grab",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "tar_grab")));
	public static final DeferredHolder<SoundEvent, SoundEvent> TAR_PRODUCED = REGISTRY.register("tar_produced",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "tar_produced")));
	public static final DeferredHolder<SoundEvent, SoundEvent> CENTRIFUGE_WORKING = REGISTRY.register("centrifuge_working",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "centrifuge_working")));
	public static final DeferredHolder<SoundEvent, SoundEvent> CENTRIFUGE_AWESOME_GRAB = REGISTRY.register("centrifuge_awesome_grab",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "centrifuge_awesome_grab")));
	public static final DeferredHolder<SoundEvent, SoundEvent> CENTRIFUGE_REGOLITH_GRAB = REGISTRY.register("centrifuge_regolith_grab",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "centrifuge_regolith_grab")));
	public static final DeferredHolder<SoundEvent, SoundEvent> CENTRIFUGE_REGOLITH_MOVE = REGISTRY.register("centrifuge_regolith_move",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "centrifuge_regolith_move")));
	/**
	 * The four distant nuke entries name distances in their paths, but each is still a
	 * variable-range event. Played at volume 1, any of them reaches only 16 blocks. The path names
	 * do not widen the range; only a volume above 1 does.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> NUKE_EMP_CLIENTSIDE_STEREO = REGISTRY.register("nuke_emp_clientside_stereo",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "nuke_emp_clientside_stereo")));
	public static final DeferredHolder<SoundEvent, SoundEvent> NUKEEXPLODE_DISTANT_MONO = REGISTRY.register("nukeexplode_distant_mono",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "nukeexplode_distant_mono")));
	public static final DeferredHolder<SoundEvent, SoundEvent> NUKE_GROUNDRUMBLE_FAR = REGISTRY.register("nuke_groundrumble_far",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "nuke_groundrumble_far")));
	public static final DeferredHolder<SoundEvent, SoundEvent> NUKEEXPLODE_MEDIUM_DISTANT_MONO = REGISTRY.register("nukeexplode_medium_distant_mono",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "nukeexplode_medium_distant_mono")));
	/**
	 * The EAS entries from here to EAS_REACTOR_HEAT_WARNING are the largest group in the file, and
	 * every one is an independent holder. They include spoken-word pieces like EAS_POINT,
	 * EAS_HOURS, EAS_MINUTES, EAS_SECONDS, EAS_NEGATIVE and EAS_MEGATONS.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_AFFECTED_CHUNKS = REGISTRY.register("eas_affected_chunks",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_affected_chunks")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_ALERT_BEGIN = REGISTRY.register("eas_alert_begin",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_alert_begin")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_ALERT_END = REGISTRY.register("eas_alert_end",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_alert_end")));
	/**
	 * The ten digit entries, EAS_ZERO through EAS_NINE, are declared out of numeric order and
	 * stored in no array. Any mapping from a number to its holder has to be written out field by
	 * field. EAS_EIGHT comes before EAS_ONE here, for example.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_EIGHT = REGISTRY.register("eas_eight",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_eight")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_FIVE = REGISTRY.register("eas_five",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_five")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_FOUR = REGISTRY.register("eas_four",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_four")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_HOURS = REGISTRY.register("eas_hours",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_hours")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_MINUTES = REGISTRY.register("eas_minutes",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_minutes")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_NEGATIVE = REGISTRY.register("eas_negative",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_negative")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_NINE = REGISTRY.register("eas_nine",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_nine")));
	/**
	 * The part1 and part2 entries are two independent ids for each message. This class creates the
	 * two halves in the same way and does nothing to make them play one after the other.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_NUKE_CONFIRMED_PART1 = REGISTRY.register("eas_nuke_confirmed_part1",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_nuke_confirmed_part1")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_NUKE_CONFIRMED_PART2 = REGISTRY.register("eas_nuke_confirmed_part2",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_nuke_confirmed_part2")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_NUKE_DETECTED = REGISTRY.register("eas_nuke_detected",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_nuke_detected")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_NUKE_EMISSION_COMING = REGISTRY.register("eas_nuke_emission_coming",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_nuke_emission_coming")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_NUKE_EMISSION_DECLINE = REGISTRY.register("eas_nuke_emission_decline",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_nuke_emission_decline")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_NUKE_EMISSION_MAX = REGISTRY.register("eas_nuke_emission_max",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_nuke_emission_max")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_NUKE_MULTIPLE_INTERRUPT = REGISTRY.register("eas_nuke_multiple_interrupt",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_nuke_multiple_interrupt")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_NUKE_PAYLOADESTIMATE_PART1 = REGISTRY.register("eas_nuke_payloadestimate_part1",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_nuke_payloadestimate_part1")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_NUKE_PAYLOADESTIMATE_PART2 = REGISTRY.register("eas_nuke_payloadestimate_part2",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_nuke_payloadestimate_part2")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_NUKE_WINTER_FALLOUT_BEGINNING = REGISTRY.register("eas_nuke_winter_fallout_beginning",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_nuke_winter_fallout_beginning")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_NUKE_WINTER_FALLOUT_MAX = REGISTRY.register("eas_nuke_winter_fallout_max",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_nuke_winter_fallout_max")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_ONE = REGISTRY.register("eas_one",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_one")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_POINT = REGISTRY.register("eas_point",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_point")));
	/**
	 * The three EAS_PORTABLE_RADIO entries carry the longest path prefix in the group. Their paths
	 * end in "_generic" and their field names match the paths letter for letter, as every entry
	 * here does.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_PORTABLE_RADIO_EMISSION_GENERIC = REGISTRY.register("eas_portable_radio_emission_generic",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_portable_radio_emission_generic")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_PORTABLE_RADIO_WEATHER_GENERIC = REGISTRY.register("eas_portable_radio_weather_generic",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_portable_radio_weather_generic")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_PORTABLE_RADIO_WINTER_GENERIC = REGISTRY.register("eas_portable_radio_winter_generic",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_portable_radio_winter_generic")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_REACTOR_EXPLODE = REGISTRY.register("eas_reactor_explode",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_reactor_explode")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_SECONDS = REGISTRY.register("eas_seconds",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_seconds")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_SEVEN = REGISTRY.register("eas_seven",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_seven")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_SIX = REGISTRY.register("eas_six",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_six")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_THREE = REGISTRY.register("eas_three",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_three")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_TWO = REGISTRY.register("eas_two",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_two")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_WEATHER_BEGIN = REGISTRY.register("eas_weather_begin",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_weather_begin")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_WEATHER_CLEAR = REGISTRY.register("eas_weather_clear",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_weather_clear")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_WEATHER_FORECAST = REGISTRY.register("eas_weather_forecast",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_weather_forecast")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_WEATHER_RAIN_END = REGISTRY.register("eas_weather_rain_end",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_weather_rain_end")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_WEATHER_THUNDER_ACTIVE = REGISTRY.register("eas_weather_thunder_active",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_weather_thunder_active")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_WEATHER_THUNDER_END = REGISTRY.register("eas_weather_thunder_end",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_weather_thunder_end")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_WEATHER_THUNDER_POSSIBLE = REGISTRY.register("eas_weather_thunder_possible",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_weather_thunder_possible")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_ZERO = REGISTRY.register("eas_zero",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_zero")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_MEGATONS = REGISTRY.register("eas_megatons",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_megatons")));
	/**
	 * EMERGENCY_RADIO_MORSE_TONE_MONO is declared inside the EAS block but does not use the EAS
	 * prefix. Searching by prefix will miss it.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> EMERGENCY_RADIO_MORSE_TONE_MONO = REGISTRY.register("emergency_radio_morse_tone_mono",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "emergency_radio_morse_tone_mono")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_KLAXON = REGISTRY.register("eas_klaxon",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_klaxon")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_MISSION_SUCCESS = REGISTRY.register("eas_mission_success",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_mission_success")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_CONFIRMED = REGISTRY.register("eas_confirmed",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_confirmed")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_MULTIPLE_ROCKET_INTERRUPT = REGISTRY.register("eas_multiple_rocket_interrupt",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_multiple_rocket_interrupt")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_LAUNCH_POSTPONED = REGISTRY.register("eas_launch_postponed",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_launch_postponed")));
	/**
	 * These three TELEMETRY entries end in different words, "catastrophic_failure", "sun_failure"
	 * and "transfer_to", and each is its own id. EAS_EARTH, EAS_VULCAN, EAS_AZURA, EAS_NIBIRU and
	 * EAS_SUN follow as separate single-word paths.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_TELEMETRY_CONFIRMS_CATASTROPHIC_FAILURE = REGISTRY.register("eas_telemetry_confirms_catastrophic_failure",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_telemetry_confirms_catastrophic_failure")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_TELEMETRY_CONFIRMS_SUN_FAILURE = REGISTRY.register("eas_telemetry_confirms_sun_failure",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_telemetry_confirms_sun_failure")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_TELEMETRY_CONFIRMS_TRANSFER_TO = REGISTRY.register("eas_telemetry_confirms_transfer_to",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_telemetry_confirms_transfer_to")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_EARTH = REGISTRY.register("eas_earth",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_earth")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_VULCAN = REGISTRY.register("eas_vulcan",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_vulcan")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_AZURA = REGISTRY.register("eas_azura",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_azura")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_LAUNCH_IN = REGISTRY.register("eas_launch_in",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_launch_in")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_NIBIRU = REGISTRY.register("eas_nibiru",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_nibiru")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_ROCKET_LAUNCH_DETECTED = REGISTRY.register("eas_rocket_launch_detected",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_rocket_launch_detected")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_LIFTOFF = REGISTRY.register("eas_liftoff",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_liftoff")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_SUN = REGISTRY.register("eas_sun",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_sun")));
	/**
	 * The weather forecast and thunder entries from here on extend the earlier EAS_WEATHER ids
	 * with "update", "imminent", "final" and "warning". Each path is unique, so the register
	 * accepts them beside EAS_WEATHER_FORECAST and EAS_WEATHER_THUNDER_ACTIVE.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_WEATHER_FORECAST_UPDATE = REGISTRY.register("eas_weather_forecast_update",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_weather_forecast_update")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_WEATHER_FORECAST_IMMINENT = REGISTRY.register("eas_weather_forecast_imminent",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_weather_forecast_imminent")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_WEATHER_FORECAST_FINAL = REGISTRY.register("eas_weather_forecast_final",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_weather_forecast_final")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_WEATHER_THUNDER_IMMINENT = REGISTRY.register("eas_weather_thunder_imminent",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_weather_thunder_imminent")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_WEATHER_THUNDER_WARNING = REGISTRY.register("eas_weather_thunder_warning",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_weather_thunder_warning")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_WEATHER_THUNDER_UPDATE = REGISTRY.register("eas_weather_thunder_update",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_weather_thunder_update")));
	/**
	 * The three EAS_REACTOR_HEAT entries end the EAS block. Like EAS_REACTOR_EXPLODE above, each
	 * is only a SoundEvent location with no level or threshold attached.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_REACTOR_HEAT_HIGH = REGISTRY.register("eas_reactor_heat_high",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_reactor_heat_high")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_REACTOR_HEAT_MEDIUM = REGISTRY.register("eas_reactor_heat_medium",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_reactor_heat_medium")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAS_REACTOR_HEAT_WARNING = REGISTRY.register("eas_reactor_heat_warning",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "eas_reactor_heat_warning")));
	/**
	 * The SNIPER_EXPLODE_LOD entries use the "_lod_hard" and "_lod_med" suffixes, which are
	 * literal parts of the path. SNIPER_EXPLODE has no such suffix and is a third, separate id.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> SNIPER_BULLET_PASS = REGISTRY.register("sniper_bullet_pass",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "sniper_bullet_pass")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SNIPER_EXPLODE = REGISTRY.register("sniper_explode",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "sniper_explode")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SNIPER_EXPLODE_LOD_HARD = REGISTRY.register("sniper_explode_lod_hard",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "sniper_explode_lod_hard")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SNIPER_EXPLODE_LOD_MED = REGISTRY.register("sniper_explode_lod_med",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "sniper_explode_lod_med")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SNIPER_SHOOT = REGISTRY.register("sniper_shoot",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "sniper_shoot")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SNIPER_RELOAD = REGISTRY.register("sniper_reload",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "sniper_reload")));
	/**
	 * HEADSHOT_FX and the blood squirt entry below it are the last two holders. A new sound can be
	 * appended after them, because placement after REGISTRY is the only ordering the class
	 * requires.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> HEADSHOT_FX = REGISTRY.register("headshot_fx",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "headshot_fx")));
	/**
	 * As the final declaration, this field is queued last during class initialization. Its path
	 * "headshot_blood_squirt_fx" must match the string inside the lambda, as in every entry above.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> HEADSHOT_BLOOD_SQUIRT_FX = REGISTRY.register("headshot_blood_squirt_fx",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "headshot_blood_squirt_fx")));
}
