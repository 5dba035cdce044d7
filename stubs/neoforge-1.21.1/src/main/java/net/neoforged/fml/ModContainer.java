// Stand-in for NeoForge's ModContainer: the loader's handle on a loaded mod; the layer only receives it.
package net.neoforged.fml;

public class ModContainer {
}
