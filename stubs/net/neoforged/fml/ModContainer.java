// Stand-in for FML's ModContainer (stubs/, see README): the loaded mod's container, handed to the
// mod's constructor; ModLens keeps nothing from it.
package net.neoforged.fml;

public class ModContainer {
}
