/*
 * Shows a scrollable, tabbed panel of inspection data about one target, with copy and export
 * actions. The constructor turns an InspectTarget snapshot into row lists for each tab; capability
 * rows are built only when that tab is first opened. While not frozen, tick asks TargetResolver
 * for a fresh snapshot every few ticks and rebuilds the rows. It refreshes capabilities on a
 * slower timer while their tab is shown. Drawing and click handling walk the same row list with
 * the same row heights, so a click's y position maps to the row drawn there. The selected row's
 * text feeds the Copy tab and the Ctrl+C shortcut.
 */
package com.galbemex.modlens.client.gui;

import com.galbemex.modlens.client.inspection.CapabilityInspector;
import com.galbemex.modlens.client.inspection.InspectCapabilityGroup;
import com.galbemex.modlens.client.inspection.InspectDataGroup;
import com.galbemex.modlens.client.inspection.InspectTagGroup;
import com.galbemex.modlens.client.inspection.InspectTarget;
import com.galbemex.modlens.client.inspection.InspectionValue;
import com.galbemex.modlens.client.inspection.InspectionValueStatus;
import com.galbemex.modlens.client.inspection.ModLensSnapshotExporter;
import com.galbemex.modlens.client.inspection.TargetResolver;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * A game screen that does not pause the game, so the inspected target keeps changing while the
 * panel is open.
 */
public final class ModLensInspectorScreen extends Screen {
   /**
    * Packed colour values passed to the fill, outline and text calls below.
    */
   private static final int PANEL_BACKGROUND = -334490598;
   private static final int PANEL_BORDER = -12892590;
   private static final int HEADER_BACKGROUND = -401072088;
   private static final int CONTENT_BACKGROUND = -1190391787;
   private static final int ROW_HOVER = 1714702162;
   private static final int ROW_SELECTED = -2007864454;
   private static final int DIVIDER = -14208710;
   private static final int TEXT_PRIMARY = -854795;
   private static final int TEXT_SECONDARY = -5590085;
   private static final int TEXT_MUTED = -9537407;
   private static final int TEXT_AQUA = -12065050;
   private static final int TEXT_YELLOW = -7076;
   private static final int TEXT_GREEN = -9312886;
   private static final int TEXT_RED = -38037;
   /**
    * Layout sizes in GUI pixels; updateLayout, init and the draw methods derive every panel
    * coordinate from these.
    */
   private static final int PANEL_MARGIN = 12;
   private static final int PANEL_MAX_WIDTH = 650;
   private static final int PANEL_MAX_HEIGHT = 410;
   private static final int HEADER_HEIGHT = 64;
   private static final int TAB_HEIGHT = 20;
   private static final int FOOTER_HEIGHT = 31;
   private static final int CONTENT_PADDING = 10;
   private static final int VALUE_ROW_HEIGHT = 14;
   private static final int SECTION_ROW_HEIGHT = 18;
   private static final int TAG_ROW_HEIGHT = 14;
   /**
    * Refresh periods in client ticks, counted by tick while not frozen.
    */
   private static final int LIVE_REFRESH_INTERVAL_TICKS = 5;
   private static final int CAPABILITY_REFRESH_INTERVAL_TICKS = 10;
   /**
    * Display caps per group, so very large groups do not produce tens of thousands of rows; the
    * hidden count is shown as a final "UI limit" row.
    */
   private static final int MAX_TAG_ROWS_PER_GROUP = 2048;
   private static final int MAX_DATA_ROWS_PER_GROUP = 512;
   /**
    * Current data source for every row list; applySnapshot replaces it on each live refresh, and
    * it is kept unchanged when a refresh finds no target.
    */
   private InspectTarget snapshot;
   private List<InspectorRow> overviewRows;
   private List<InspectorRow> stateRows;
   private List<InspectorRow> tagRows;
   private List<InspectorRow> dataRows;
   /**
    * Empty until the Capabilities tab is first opened, because building these rows needs a
    * CapabilityInspector pass.
    */
   private List<InspectorRow> capabilityRows = List.of();
   private List<InspectCapabilityGroup> capabilityGroups = List.of();
   /**
    * Rebuilt whenever the snapshot or the selected copy text changes, since the Copy tab previews
    * both.
    */
   private List<InspectorRow> copyRows = List.of();
   /**
    * Becomes true after the first capability inspection; until then, exports while not frozen
    * inspect without caching the result.
    */
   private boolean capabilitiesLoaded;
   private boolean frozen;
   /**
    * False after a refresh finds no target; the header then shows a red notice over the last known
    * snapshot.
    */
   private boolean targetAvailable = true;
   private int refreshTicker;
   private int capabilityRefreshTicker;
   private int statusTicks;
   private String statusMessage = "";
   /**
    * Text that Ctrl+C and "Copy selected row" put on the clipboard; it outlives tab switches even
    * though the highlight does not.
    */
   private String selectedCopyText;
   /**
    * Selection is an index into the row list of selectedRowTab; -1 with a null tab means no
    * highlighted row.
    */
   private int selectedRowIndex = -1;
   private ModLensInspectorTab selectedRowTab;
   private ModLensInspectorTab selectedTab = ModLensInspectorTab.OVERVIEW;
   /**
    * Pixels scrolled down from the top of the content; clamped to zero through
    * maxScrollForCurrentTab.
    */
   private int scrollOffset;
   private int panelX;
   private int panelY;
   private int panelWidth;
   private int panelHeight;
   private int contentTop;
   private int contentBottom;
   private Button overviewButton;
   private Button stateButton;
   private Button tagsButton;
   private Button componentsButton;
   private Button capabilitiesButton;
   private Button copyButton;
   private Button freezeButton;

   /**
    * Capability rows are left empty here; they load lazily on first visit to their tab.
    */
   public ModLensInspectorScreen(InspectTarget snapshot) {
      super(Component.translatable("screen.modlens.inspector"));
      this.snapshot = snapshot;
      this.overviewRows = buildOverviewRows(snapshot);
      this.stateRows = buildStateRows(snapshot);
      this.tagRows = buildTagRows(snapshot);
      this.dataRows = buildDataRows(snapshot);
      this.copyRows = this.buildCopyRows();
   }

   /**
    * Computes layout first because every button's bounds depend on panelX, panelY and panelWidth.
    */
   protected void init() {
      this.updateLayout();
      int tabY = this.panelY + HEADER_HEIGHT + 7;
      int tabGap = 5;
      // Six tabs share the width left after 10 px side insets and five 5 px gaps. With panelWidth
      // 650: (650 - 20 - 25) / 6 = 100, inside the 28..120 range, so the tabs span 625 px.
      int tabWidth = Math.min(120, Math.max(28, (this.panelWidth - 20 - tabGap * 5) / 6));
      this.overviewButton = this.addRenderableWidget(Button.builder(ModLensInspectorTab.OVERVIEW.title(), (button) -> {
         this.selectTab(ModLensInspectorTab.OVERVIEW);
      }).bounds(this.panelX + 10, tabY, tabWidth, TAB_HEIGHT).build());
      this.stateButton = this.addRenderableWidget(Button.builder(ModLensInspectorTab.STATE_DATA.title(), (button) -> {
         this.selectTab(ModLensInspectorTab.STATE_DATA);
      }).bounds(this.panelX + 10 + tabWidth + tabGap, tabY, tabWidth, TAB_HEIGHT).build());
      this.tagsButton = this.addRenderableWidget(Button.builder(ModLensInspectorTab.TAGS.title(), (button) -> {
         this.selectTab(ModLensInspectorTab.TAGS);
      }).bounds(this.panelX + 10 + (tabWidth + tabGap) * 2, tabY, tabWidth, TAB_HEIGHT).build());
      this.componentsButton = this.addRenderableWidget(Button.builder(ModLensInspectorTab.COMPONENTS.title(), (button) -> {
         this.selectTab(ModLensInspectorTab.COMPONENTS);
      }).bounds(this.panelX + 10 + (tabWidth + tabGap) * 3, tabY, tabWidth, TAB_HEIGHT).build());
      this.capabilitiesButton = this.addRenderableWidget(Button.builder(ModLensInspectorTab.CAPABILITIES.title(), (button) -> {
         this.selectTab(ModLensInspectorTab.CAPABILITIES);
      }).bounds(this.panelX + 10 + (tabWidth + tabGap) * 4, tabY, tabWidth, TAB_HEIGHT).build());
      this.copyButton = this.addRenderableWidget(Button.builder(ModLensInspectorTab.COPY.title(), (button) -> {
         this.selectTab(ModLensInspectorTab.COPY);
      }).bounds(this.panelX + 10 + (tabWidth + tabGap) * 5, tabY, tabWidth, TAB_HEIGHT).build());
      // Freeze sits left of Done, both 72 px wide and 25 px above the panel bottom, inside the
      // footer area.
      this.freezeButton = this.addRenderableWidget(Button.builder(Component.translatable("screen.modlens.freeze"), (button) -> {
         this.toggleFreeze();
      }).bounds(this.panelX + this.panelWidth - 162, this.panelY + this.panelHeight - 25, 72, 20).build());
      this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), (button) -> {
         this.onClose();
      }).bounds(this.panelX + this.panelWidth - 82, this.panelY + this.panelHeight - 25, 72, 20).build());
      // Sync button states now, since the tab and freeze state may have been set before the
      // widgets existed.
      this.updateTabButtons();
      this.updateFreezeButton();
   }

   /**
    * Frozen mode stops both refresh timers, but the status message still counts down.
    */
   public void tick() {
      super.tick();
      if (this.statusTicks > 0) {
         --this.statusTicks;
      }

      if (!this.frozen) {
         ++this.refreshTicker;
         if (this.refreshTicker >= LIVE_REFRESH_INTERVAL_TICKS) {
            this.refreshTicker = 0;
            this.refreshLiveTarget();
         }

         // The capability timer runs only while that tab is visible and loaded; on any other tab
         // it resets, so returning starts a full 10-tick wait after selectTab's immediate refresh.
         if (this.selectedTab == ModLensInspectorTab.CAPABILITIES && this.capabilitiesLoaded) {
            ++this.capabilityRefreshTicker;
            if (this.capabilityRefreshTicker >= CAPABILITY_REFRESH_INTERVAL_TICKS) {
               this.capabilityRefreshTicker = 0;
               this.refreshCapabilities();
            }
         } else {
            this.capabilityRefreshTicker = 0;
         }

      }
   }

   public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
      this.extractTransparentBackground(graphics);
   }

   /**
    * Layout is recomputed every frame, so a window resize is picked up before anything is drawn.
    */
   public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
      this.updateLayout();
      int panelRight = this.panelX + this.panelWidth;
      int panelBottom = this.panelY + this.panelHeight;
      graphics.fill(this.panelX, this.panelY, panelRight, panelBottom, PANEL_BACKGROUND);
      graphics.outline(this.panelX, this.panelY, this.panelWidth, this.panelHeight, PANEL_BORDER);
      graphics.fill(this.panelX + 1, this.panelY + 1, panelRight - 1, this.panelY + HEADER_HEIGHT, HEADER_BACKGROUND);
      graphics.fill(this.panelX + 1, this.contentTop, panelRight - 1, this.contentBottom, CONTENT_BACKGROUND);
      this.drawHeader(graphics);
      this.drawContent(graphics, mouseX, mouseY);
      // The base class draws the widgets after the panel and content fills, so the buttons appear
      // over the panel background.
      super.extractRenderState(graphics, mouseX, mouseY, partialTick);
      graphics.horizontalLine(this.panelX + 8, panelRight - 8, panelBottom - FOOTER_HEIGHT, DIVIDER);
      // The status message replaces the footer hint for 60 ticks after showStatus; a blank message
      // falls back to the hint.
      if (this.statusTicks > 0 && !this.statusMessage.isBlank()) {
         graphics.text(this.font, this.truncate(this.statusMessage, this.panelWidth - 110), this.panelX + 10, panelBottom - 20, TEXT_GREEN, false);
      } else {
         graphics.text(this.font, Component.translatable("screen.modlens.footer_hint"), this.panelX + 10, panelBottom - 20, TEXT_MUTED, false);
      }

   }

   /**
    * Handled only over the content area and only when the tab overflows, otherwise the event falls
    * through to the base screen.
    */
   public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
      if (mouseX >= this.panelX && mouseX < this.panelX + this.panelWidth && mouseY >= this.contentTop && mouseY < this.contentBottom) {
         int maxScroll = this.maxScrollForCurrentTab();
         if (maxScroll > 0) {
            // One wheel notch moves 26 pixels; a positive scrollY (wheel up) lowers the offset.
            // Example: offset 40, scrollY 1.0 gives 40 - 26 = 14.
            int delta = (int)Math.round(scrollY * 26.0);
            this.scrollOffset = clamp(this.scrollOffset - delta, 0, maxScroll);
            return true;
         }
      }

      return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
   }

   /**
    * Widgets get the click first, so the tab and footer buttons are not treated as row clicks.
    */
   public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
      if (super.mouseClicked(event, doubleClick)) {
         return true;
      } else if (event.button() != 0 || event.x() < this.panelX || event.x() >= this.panelX + this.panelWidth || event.y() < this.contentTop || event.y() >= this.contentBottom) {
         return false;
      } else {
         List<InspectorRow> rows = this.rowsForCurrentTab();
         // Starts from the same origin and sums the same rowHeight values as drawContent, which
         // keeps hit testing in line with what is drawn.
         int y = this.contentTop + CONTENT_PADDING - this.scrollOffset;

         for(int index = 0; index < rows.size(); ++index) {
            InspectorRow row = rows.get(index);
            int rowHeight = rowHeight(row);
            if (event.y() >= y && event.y() < y + rowHeight) {
               if (row.kind() == InspectorRowKind.ACTION) {
                  this.runCopyAction(row.action());
                  return true;
               }

               // Section headings are not selectable; the click ends here unhandled.
               if (row.kind() != InspectorRowKind.VALUE && row.kind() != InspectorRowKind.TAG) {
                  return false;
               }

               this.selectedRowIndex = index;
               this.selectedRowTab = this.selectedTab;
               this.selectedCopyText = row.copyText();
               // The Copy tab's "Copy selected row" preview is rebuilt to show the new selection.
               this.copyRows = this.buildCopyRows();
               this.showStatus("Selected: " + truncateForStatus(this.selectedCopyText));
               return true;
            }

            y += rowHeight;
         }

         return false;
      }
   }

   /**
    * Ctrl+C is always consumed; with nothing selected it copies the registry ID instead.
    */
   public boolean keyPressed(KeyEvent event) {
      if (event.hasControlDown() && event.key() == InputConstants.KEY_C) {
         if (this.selectedCopyText != null && !this.selectedCopyText.isBlank()) {
            this.copyToClipboard(this.selectedCopyText, "Copied selected row.");
         } else {
            this.copyToClipboard(this.snapshot.registryId().toString(), "Copied registry ID.");
         }

         return true;
      } else {
         return super.keyPressed(event);
      }
   }

   public boolean isPauseScreen() {
      return false;
   }

   /**
    * Four header lines sit at +9, +26, +40 and +54 inside the 64 px header; each is truncated to
    * the panel width minus 24 px of side insets.
    */
   private void drawHeader(GuiGraphicsExtractor graphics) {
      int x = this.panelX + 12;
      int y = this.panelY + 9;
      graphics.text(this.font, "MODLENS", x, y, TEXT_AQUA, true);
      int titleWidth = this.font.width("MODLENS");
      graphics.text(this.font, " • " + this.snapshot.kind().name(), x + titleWidth, y, TEXT_YELLOW, true);
      String liveStatus;
      int liveStatusColor;
      // Priority order: frozen, then missing target, then per-tab refresh label. Tags are labelled
      // cached because their rows are rebuilt only when the tag group list changes.
      if (this.frozen) {
         liveStatus = "FROZEN";
         liveStatusColor = TEXT_YELLOW;
      } else if (!this.targetAvailable) {
         liveStatus = "TARGET UNAVAILABLE";
         liveStatusColor = TEXT_RED;
      } else if (this.selectedTab == ModLensInspectorTab.CAPABILITIES) {
         liveStatus = "LIVE · 10t";
         liveStatusColor = TEXT_GREEN;
      } else if (this.selectedTab == ModLensInspectorTab.TAGS) {
         liveStatus = "CACHED";
         liveStatusColor = TEXT_AQUA;
      } else {
         liveStatus = "LIVE · 5t";
         liveStatusColor = TEXT_GREEN;
      }

      // Right-aligned by subtracting the measured text width from the panel's right inset.
      int statusX = this.panelX + this.panelWidth - 12 - this.font.width(liveStatus);
      graphics.text(this.font, liveStatus, statusX, y, liveStatusColor, true);
      String registryId = this.snapshot.registryId().toString();
      graphics.text(this.font, this.truncate(registryId, this.panelWidth - 24), x, y + 17, TEXT_PRIMARY, true);
      graphics.text(this.font, this.truncate(this.snapshot.displayName(), this.panelWidth - 24), x, y + 31, TEXT_SECONDARY, false);
      String classSummary = this.snapshot.simpleJavaClass() + "  ·  " + this.snapshot.namespace() + "  ·  " + this.snapshot.knownTagCount() + " tags  ·  " + this.snapshot.knownDataEntryCount() + " data";
      graphics.text(this.font, this.truncate(classSummary, this.panelWidth - 24), x, y + 45, TEXT_MUTED, false);
   }

   /**
    * Draws rows clipped to the content area, skipping those outside it.
    */
   private void drawContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
      List<InspectorRow> rows = this.rowsForCurrentTab();
      // The viewport excludes top and bottom padding; the floor of 1 keeps the size positive on
      // very short panels.
      int viewportHeight = Math.max(1, this.contentBottom - this.contentTop - CONTENT_PADDING * 2);
      // Re-clamped every frame because a refresh or tab switch can shrink the row list below the
      // current offset.
      this.scrollOffset = clamp(this.scrollOffset, 0, Math.max(0, this.totalContentHeight(rows) - viewportHeight));
      graphics.enableScissor(this.panelX + 2, this.contentTop + 1, this.panelX + this.panelWidth - 2, this.contentBottom - 1);
      int x = this.panelX + CONTENT_PADDING + 2;
      int y = this.contentTop + CONTENT_PADDING - this.scrollOffset;
      int availableWidth = this.panelWidth - 24;
      if (rows.isEmpty()) {
         // Overview rows always contain the identity section, so the default message is reached
         // only for the State / Data tab.
         Component emptyMessage = switch (this.selectedTab) {
            case TAGS -> Component.translatable("screen.modlens.no_tags");
            case COMPONENTS -> Component.translatable("screen.modlens.no_components");
            case CAPABILITIES -> Component.translatable("screen.modlens.no_capabilities");
            case COPY -> Component.translatable("screen.modlens.no_copy_actions");
            default -> Component.translatable("screen.modlens.no_state_data");
         };
         graphics.text(this.font, emptyMessage, x, y + 4, TEXT_MUTED, false);
      } else {
         for(int rowIndex = 0; rowIndex < rows.size(); ++rowIndex) {
            InspectorRow row = rows.get(rowIndex);
            int rowHeight = rowHeight(row);
            // Rows fully above or below the content area are skipped but still advance y, so later
            // rows keep their positions.
            if (y + rowHeight >= this.contentTop && y <= this.contentBottom) {
               switch (row.kind()) {
                  case SECTION -> this.drawSectionRow(graphics, row, x, y);
                  case VALUE -> {
                     this.drawRowSelection(graphics, mouseX, mouseY, y, rowHeight, rowIndex);
                     this.drawValueRow(graphics, row, x, y + 2, availableWidth);
                  }
                  case TAG -> {
                     this.drawRowSelection(graphics, mouseX, mouseY, y, rowHeight, rowIndex);
                     graphics.text(this.font, this.truncate(row.label(), availableWidth - 4), x + 6, y + 2, TEXT_PRIMARY, false);
                  }
                  case ACTION -> {
                     if (this.isRowHovered(mouseX, mouseY, y, rowHeight)) {
                        graphics.fill(this.panelX + 6, y, this.panelX + this.panelWidth - 6, y + rowHeight - 1, ROW_HOVER);
                     }

                     this.drawActionRow(graphics, row, x, y + 2, availableWidth);
                  }
               }
            }

            y += rowHeight;
         }
      }

      graphics.disableScissor();
      int maxScroll = this.maxScrollForCurrentTab();
      if (maxScroll > 0) {
         this.drawScrollbar(graphics, maxScroll);
      }

   }

   private boolean isRowHovered(int mouseX, int mouseY, int y, int rowHeight) {
      return mouseX >= this.panelX + 6 && mouseX < this.panelX + this.panelWidth - 6 && mouseY >= y && mouseY < y + rowHeight;
   }

   private void drawRowSelection(GuiGraphicsExtractor graphics, int mouseX, int mouseY, int y, int rowHeight, int rowIndex) {
      // The highlight is shown only on the tab where the row was picked, because the same index
      // means a different row on other tabs.
      boolean selected = this.selectedRowTab == this.selectedTab && this.selectedRowIndex == rowIndex;
      if (selected) {
         graphics.fill(this.panelX + 6, y, this.panelX + this.panelWidth - 6, y + rowHeight - 1, ROW_SELECTED);
      } else if (this.isRowHovered(mouseX, mouseY, y, rowHeight)) {
         graphics.fill(this.panelX + 6, y, this.panelX + this.panelWidth - 6, y + rowHeight - 1, ROW_HOVER);
      }

   }

   private void drawActionRow(GuiGraphicsExtractor graphics, InspectorRow row, int x, int y, int availableWidth) {
      // The label column takes half the width, kept between 105 and 180 px. Example:
      // availableWidth 626 gives 313, capped to 180, leaving 442 - 4 px for the value.
      int labelWidth = Math.min(180, Math.max(105, availableWidth / 2));
      graphics.text(this.font, this.truncate(row.label(), labelWidth - 6), x + 4, y, TEXT_AQUA, false);
      graphics.text(this.font, this.truncate(row.value().displayText(), Math.max(10, availableWidth - labelWidth - 4)), x + labelWidth, y, TEXT_SECONDARY, false);
   }

   private void drawSectionRow(GuiGraphicsExtractor graphics, InspectorRow row, int x, int y) {
      graphics.text(this.font, row.label(), x, y + 4, TEXT_AQUA, true);
      int sectionTextWidth = this.font.width(row.label());
      // The divider starts 8 px after the heading text and is drawn only when that point is left
      // of the right inset, so long headings get no line.
      int dividerStart = Math.min(x + sectionTextWidth + 8, this.panelX + this.panelWidth - 12);
      if (dividerStart < this.panelX + this.panelWidth - 12) {
         graphics.horizontalLine(dividerStart, this.panelX + this.panelWidth - 12, y + 8, DIVIDER);
      }

   }

   private void drawValueRow(GuiGraphicsExtractor graphics, InspectorRow row, int x, int y, int availableWidth) {
      String label = row.label() + ":";
      // The label column is a third of the width, kept between 78 and 145 px; values are truncated
      // to the rest with at least 10 px.
      int labelWidth = Math.min(145, Math.max(78, availableWidth / 3));
      graphics.text(this.font, this.truncate(label, labelWidth - 6), x, y, TEXT_SECONDARY, false);
      String value = row.value().displayText();
      // On the Capabilities tab, a plain value starting with "YES" is drawn green; every other
      // value is coloured by its status.
      int valueColor = this.selectedTab == ModLensInspectorTab.CAPABILITIES && row.value().status() == InspectionValueStatus.VALUE && row.value().displayText().startsWith("YES") ? TEXT_GREEN : colorForStatus(row.value().status());
      int valueX = x + labelWidth;
      graphics.text(this.font, this.truncate(value, Math.max(10, availableWidth - labelWidth - 4)), valueX, y, valueColor, false);
   }

   /**
    * Draws a 2 px track near the right edge with a thumb whose size and position follow the
    * viewport and scroll offset.
    */
   private void drawScrollbar(GuiGraphicsExtractor graphics, int maxScroll) {
      int trackX = this.panelX + this.panelWidth - 6;
      int trackTop = this.contentTop + 4;
      int trackBottom = this.contentBottom - 4;
      int trackHeight = Math.max(1, trackBottom - trackTop);
      int contentHeight = this.totalContentHeight(this.rowsForCurrentTab());
      int viewportHeight = Math.max(1, this.contentBottom - this.contentTop - CONTENT_PADDING * 2);
      // Thumb length is the track scaled by the visible fraction, at least 18 px and at most the
      // track. Example: track 100, viewport 120, content 480 gives 100 * 120 / 480 = 25. The long
      // cast keeps the product from overflowing.
      int thumbHeight = Math.max(18, (int)((long)trackHeight * viewportHeight / Math.max(1, contentHeight)));
      thumbHeight = Math.min(trackHeight, thumbHeight);
      int travel = Math.max(0, trackHeight - thumbHeight);
      // Position scales the offset over the free travel. Continuing the example: travel 75,
      // maxScroll 360, offset 180 gives trackTop + 37.
      int thumbY = trackTop + (maxScroll == 0 ? 0 : (int)((long)travel * this.scrollOffset / maxScroll));
      graphics.fill(trackX, trackTop, trackX + 2, trackBottom, -14669774);
      graphics.fill(trackX, thumbY, trackX + 2, thumbY + thumbHeight, -9665902);
   }

   /**
    * Capabilities are inspected on first visit and re-inspected on each later visit unless frozen,
    * whether or not the tab changes.
    */
   private void selectTab(ModLensInspectorTab tab) {
      if (tab == ModLensInspectorTab.CAPABILITIES) {
         if (!this.capabilitiesLoaded) {
            this.ensureCapabilitiesLoaded();
         } else if (!this.frozen) {
            this.refreshCapabilities();
         }

         this.capabilityRefreshTicker = 0;
      }

      // Switching tabs resets scroll and the highlight but keeps selectedCopyText, so Ctrl+C still
      // copies the last picked row.
      if (this.selectedTab != tab) {
         this.selectedTab = tab;
         this.scrollOffset = 0;
         this.selectedRowIndex = -1;
         this.selectedRowTab = null;
         this.copyRows = this.buildCopyRows();
         this.updateTabButtons();
      }
   }

   private void ensureCapabilitiesLoaded() {
      if (!this.capabilitiesLoaded) {
         this.refreshCapabilities();
         // The flag is set only after the inspection, so an exception in refreshCapabilities
         // leaves the tab unloaded and it retries on the next visit.
         this.capabilitiesLoaded = true;
      }

   }

   private void refreshCapabilities() {
      this.capabilityGroups = CapabilityInspector.inspect(Minecraft.getInstance(), this.snapshot.capabilitySource());
      this.capabilityRows = buildCapabilityRows(this.capabilityGroups);
   }

   private void refreshLiveTarget() {
      Minecraft minecraft = Minecraft.getInstance();
      // An empty result marks the target unavailable but keeps the old snapshot and rows, so the
      // panel goes on showing the last known data.
      Optional<InspectTarget> refreshed = TargetResolver.refresh(minecraft, this.snapshot);
      if (refreshed.isEmpty()) {
         this.targetAvailable = false;
      } else {
         this.targetAvailable = true;
         this.applySnapshot(refreshed.get());
      }

   }

   private void applySnapshot(InspectTarget refreshed) {
      // Reference comparison: only a different list instance rebuilds tag rows, skipping that
      // rebuild when the resolver returns the same list.
      boolean tagSnapshotChanged = this.snapshot.tagGroups() != refreshed.tagGroups();
      this.snapshot = refreshed;
      this.overviewRows = buildOverviewRows(refreshed);
      this.stateRows = buildStateRows(refreshed);
      if (tagSnapshotChanged) {
         this.tagRows = buildTagRows(refreshed);
      }

      this.dataRows = buildDataRows(refreshed);
      this.copyRows = this.buildCopyRows();
      // Clamped after the rebuild because the current tab may now hold fewer rows.
      this.scrollOffset = clamp(this.scrollOffset, 0, this.maxScrollForCurrentTab());
   }

   /**
    * Freezing first takes one last refresh so the frozen view is current. Resuming zeroes both
    * timers and refreshes at once rather than waiting for the next interval.
    */
   private void toggleFreeze() {
      if (!this.frozen) {
         this.refreshLiveTarget();
         this.frozen = true;
      } else {
         this.frozen = false;
         this.refreshTicker = 0;
         this.capabilityRefreshTicker = 0;
         this.refreshLiveTarget();
      }

      this.updateFreezeButton();
   }

   private void updateFreezeButton() {
      if (this.freezeButton != null) {
         this.freezeButton.setMessage(Component.translatable(this.frozen ? "screen.modlens.resume" : "screen.modlens.freeze"));
      }

   }

   /**
    * Built from the current snapshot and selectedCopyText; the list is immutable, so any change to
    * either needs a rebuild.
    */
   private List<InspectorRow> buildCopyRows() {
      List<InspectorRow> rows = new ArrayList<>();
      rows.add(InspectorRow.section("Clipboard"));
      rows.add(InspectorRow.action("Copy registry ID", this.snapshot.registryId().toString(), CopyAction.REGISTRY_ID));
      rows.add(InspectorRow.action("Copy selected row", this.selectedCopyText == null ? "Select a value/tag row first" : truncateForStatus(this.selectedCopyText), CopyAction.SELECTED_ROW));
      rows.add(InspectorRow.action("Copy full snapshot as text", "Click to copy", CopyAction.ALL_TEXT));
      rows.add(InspectorRow.action("Copy full snapshot as JSON", "Click to copy", CopyAction.ALL_JSON));
      rows.add(InspectorRow.section("File export"));
      rows.add(InspectorRow.action("Export JSON file", "logs/modlens/", CopyAction.EXPORT_JSON));
      rows.add(InspectorRow.section("Shortcut"));
      rows.add(InspectorRow.value("Ctrl+C", InspectionValue.of("Copies selected row; registry ID if nothing is selected")));
      return List.copyOf(rows);
   }

   private void runCopyAction(CopyAction action) {
      // Rows other than ACTION carry a null action.
      if (action == null) {
         return;
      }

      switch (action) {
         case REGISTRY_ID -> this.copyToClipboard(this.snapshot.registryId().toString(), "Copied registry ID.");
         case SELECTED_ROW -> {
            if (this.selectedCopyText != null && !this.selectedCopyText.isBlank()) {
               this.copyToClipboard(this.selectedCopyText, "Copied selected row.");
            } else {
               this.showStatus("Select a value or tag row first.");
            }
         }
         case ALL_TEXT -> this.copyToClipboard(ModLensSnapshotExporter.toPlainText(this.snapshot, this.capabilitiesForExport()), "Copied full snapshot as text.");
         case ALL_JSON -> this.copyToClipboard(ModLensSnapshotExporter.toJson(this.snapshot, this.capabilitiesForExport()), "Copied full snapshot as JSON.");
         case EXPORT_JSON -> this.exportJson();
      }

   }

   /**
    * While frozen, no new inspection runs: cached groups are returned if the tab was ever loaded,
    * otherwise an empty list. While live, a fresh inspection is made and cached only when the tab
    * is already loaded.
    */
   private List<InspectCapabilityGroup> capabilitiesForExport() {
      if (this.frozen) {
         return this.capabilitiesLoaded ? this.capabilityGroups : List.of();
      } else {
         List<InspectCapabilityGroup> groups = CapabilityInspector.inspect(Minecraft.getInstance(), this.snapshot.capabilitySource());
         if (this.capabilitiesLoaded) {
            this.capabilityGroups = groups;
            this.capabilityRows = buildCapabilityRows(groups);
         }

         return groups;
      }
   }

   /**
    * Any IOException from the exporter is reported only by its class name in the status line; the
    * screen stays open.
    */
   private void exportJson() {
      Minecraft minecraft = Minecraft.getInstance();

      try {
         Path exported = ModLensSnapshotExporter.exportJson(minecraft, this.snapshot, this.capabilitiesForExport());
         this.showStatus("Exported: " + ModLensSnapshotExporter.relativeExportPath(minecraft, exported));
      } catch (IOException exception) {
         this.showStatus("Export failed: " + exception.getClass().getSimpleName());
      }

   }

   private void copyToClipboard(String text, String confirmation) {
      Minecraft.getInstance().keyboardHandler.setClipboard(text);
      this.showStatus(confirmation);
   }

   /**
    * Shows the message for 60 ticks; tick counts it down and the footer reverts to the hint at
    * zero. Null becomes an empty string, which also shows the hint.
    */
   private void showStatus(String message) {
      this.statusMessage = message == null ? "" : message;
      this.statusTicks = 60;
   }

   /**
    * Character-based limit of 72: longer text keeps its first 71 characters plus an ellipsis, so a
    * 100-character value becomes 72 characters.
    */
   private static String truncateForStatus(String value) {
      if (value == null) {
         return "";
      } else {
         return value.length() <= 72 ? value : value.substring(0, 71) + "…";
      }
   }

   /**
    * The current tab's button is disabled to mark it as selected. Null checks cover calls made
    * before init has created the buttons.
    */
   private void updateTabButtons() {
      if (this.overviewButton != null) {
         this.overviewButton.active = this.selectedTab != ModLensInspectorTab.OVERVIEW;
      }

      if (this.stateButton != null) {
         this.stateButton.active = this.selectedTab != ModLensInspectorTab.STATE_DATA;
      }

      if (this.tagsButton != null) {
         this.tagsButton.active = this.selectedTab != ModLensInspectorTab.TAGS;
      }

      if (this.componentsButton != null) {
         this.componentsButton.active = this.selectedTab != ModLensInspectorTab.COMPONENTS;
      }

      if (this.capabilitiesButton != null) {
         this.capabilitiesButton.active = this.selectedTab != ModLensInspectorTab.CAPABILITIES;
      }

      if (this.copyButton != null) {
         this.copyButton.active = this.selectedTab != ModLensInspectorTab.COPY;
      }

   }

   /**
    * Panel size is the screen minus 12 px margins, capped at 650x410 and floored at 240x205.
    * Example: a 480x270 screen gives a 456x246 panel at (12, 12), content from y 110 to 225.
    * Screens narrower than the floor make panelX negative.
    */
   private void updateLayout() {
      this.panelWidth = Math.max(240, Math.min(PANEL_MAX_WIDTH, this.width - PANEL_MARGIN * 2));
      this.panelHeight = Math.max(205, Math.min(PANEL_MAX_HEIGHT, this.height - PANEL_MARGIN * 2));
      this.panelX = (this.width - this.panelWidth) / 2;
      this.panelY = (this.height - this.panelHeight) / 2;
      int tabY = this.panelY + HEADER_HEIGHT + 7;
      this.contentTop = tabY + TAB_HEIGHT + 7;
      this.contentBottom = this.panelY + this.panelHeight - FOOTER_HEIGHT - 2;
   }

   /**
    * Zero when all rows fit, so callers treat zero as "no scrolling".
    */
   private int maxScrollForCurrentTab() {
      int viewportHeight = Math.max(1, this.contentBottom - this.contentTop - CONTENT_PADDING * 2);
      int contentHeight = this.totalContentHeight(this.rowsForCurrentTab());
      return Math.max(0, contentHeight - viewportHeight);
   }

   private List<InspectorRow> rowsForCurrentTab() {
      return switch (this.selectedTab) {
         case TAGS -> this.tagRows;
         case COMPONENTS -> this.dataRows;
         case CAPABILITIES -> this.capabilityRows;
         case COPY -> this.copyRows;
         case OVERVIEW -> this.overviewRows;
         case STATE_DATA -> this.stateRows;
      };
   }

   private int totalContentHeight(List<InspectorRow> rows) {
      int height = 0;

      for(InspectorRow row : rows) {
         height += rowHeight(row);
      }

      return height;
   }

   /**
    * Section rows are taller to leave room for the heading and its divider; this must match the
    * spacing drawContent and mouseClicked assume.
    */
   private static int rowHeight(InspectorRow row) {
      return switch (row.kind()) {
         case SECTION -> SECTION_ROW_HEIGHT;
         case VALUE, ACTION -> VALUE_ROW_HEIGHT;
         case TAG -> TAG_ROW_HEIGHT;
      };
   }

   /**
    * Width is measured in font pixels, not characters; the ellipsis width is reserved so the
    * result stays within maxWidth. A maxWidth of zero or less returns the text unchanged.
    */
   private String truncate(String value, int maxWidth) {
      if (maxWidth > 0 && this.font.width(value) > maxWidth) {
         String ellipsis = "…";
         int available = Math.max(0, maxWidth - this.font.width(ellipsis));
         return this.font.plainSubstrByWidth(value, available) + ellipsis;
      } else {
         return value;
      }
   }

   private static int colorForStatus(InspectionValueStatus status) {
      return switch (status) {
         case VALUE -> TEXT_PRIMARY;
         case NONE -> TEXT_MUTED;
         case UNKNOWN -> TEXT_YELLOW;
         case UNAVAILABLE -> TEXT_RED;
      };
   }

   private static int clamp(int value, int min, int max) {
      return Math.max(min, Math.min(max, value));
   }

   /**
    * The identity rows are always present; the optional Overview section follows the map's own
    * iteration order.
    */
   private static List<InspectorRow> buildOverviewRows(InspectTarget snapshot) {
      List<InspectorRow> rows = new ArrayList<>();
      rows.add(InspectorRow.section("Identity"));
      rows.add(InspectorRow.value("Registry ID", InspectionValue.of(snapshot.registryId().toString())));
      rows.add(InspectorRow.value("Namespace", InspectionValue.of(snapshot.namespace())));
      rows.add(InspectorRow.value("Registry path", InspectionValue.of(snapshot.registryPath())));
      rows.add(InspectorRow.value("Name", InspectionValue.of(snapshot.displayName())));
      rows.add(InspectorRow.value("Class", InspectionValue.of(snapshot.simpleJavaClass())));
      rows.add(InspectorRow.value("Full class", InspectionValue.of(snapshot.javaClass())));
      rows.add(InspectorRow.value("Known tags", InspectionValue.of(Integer.toString(snapshot.knownTagCount()))));
      if (!snapshot.overview().isEmpty()) {
         rows.add(InspectorRow.section("Overview"));
         snapshot.overview().forEach((label, value) -> {
            rows.add(InspectorRow.value(label, value));
         });
      }

      return List.copyOf(rows);
   }

   private static List<InspectorRow> buildStateRows(InspectTarget snapshot) {
      List<InspectorRow> rows = new ArrayList<>();
      if (!snapshot.stateData().isEmpty()) {
         rows.add(InspectorRow.section("State / Data"));

         for(Map.Entry<String, InspectionValue> entry : snapshot.stateData().entrySet()) {
            rows.add(InspectorRow.value(entry.getKey(), entry.getValue()));
         }
      }

      return List.copyOf(rows);
   }

   /**
    * Each group gets a heading. A group without a VALUE status shows a single empty "Tags" row
    * coloured by that status instead of tags.
    */
   private static List<InspectorRow> buildTagRows(InspectTarget snapshot) {
      List<InspectorRow> rows = new ArrayList<>();

      for(InspectTagGroup group : snapshot.tagGroups()) {
         rows.add(InspectorRow.section(group.label()));
         if (group.status() == InspectionValueStatus.VALUE) {
            int visible = Math.min(group.tags().size(), MAX_TAG_ROWS_PER_GROUP);

            for(int index = 0; index < visible; ++index) {
               String tag = group.tags().get(index);
               rows.add(InspectorRow.tag(tag));
            }

            // Example: 2100 tags show 2048 rows plus a note that 52 more are hidden.
            if (group.tags().size() > visible) {
               rows.add(InspectorRow.value("UI limit", InspectionValue.of(group.tags().size() - visible + " more tags hidden · full JSON export remains complete")));
            }
         } else {
            rows.add(InspectorRow.value("Tags", new InspectionValue(group.status(), "")));
         }
      }

      return List.copyOf(rows);
   }

   private static List<InspectorRow> buildDataRows(InspectTarget snapshot) {
      List<InspectorRow> rows = new ArrayList<>();

      for(InspectDataGroup group : snapshot.dataGroups()) {
         rows.add(InspectorRow.section(group.label()));
         if (group.status() == InspectionValueStatus.VALUE) {
            // Counted while iterating because a map has no index access; the loop stops at 512
            // entries.
            int visible = 0;

            for(Map.Entry<String, InspectionValue> entry : group.entries().entrySet()) {
               if (visible >= MAX_DATA_ROWS_PER_GROUP) {
                  break;
               }

               rows.add(InspectorRow.value(entry.getKey(), entry.getValue()));
               ++visible;
            }

            if (group.entries().size() > visible) {
               rows.add(InspectorRow.value("UI limit", InspectionValue.of(group.entries().size() - visible + " more entries hidden · full JSON export remains complete")));
            }
         } else {
            rows.add(InspectorRow.value("Data", new InspectionValue(group.status(), "")));
         }
      }

      return List.copyOf(rows);
   }

   private static List<InspectorRow> buildCapabilityRows(List<InspectCapabilityGroup> groups) {
      List<InspectorRow> rows = new ArrayList<>();

      for(InspectCapabilityGroup group : groups) {
         rows.add(InspectorRow.section(group.label()));
         // A group with no entries still shows a row, marked unknown, rather than a bare heading.
         if (group.entries().isEmpty()) {
            rows.add(InspectorRow.value("Capability", InspectionValue.unknown()));
            continue;
         }

         for(Map.Entry<String, InspectionValue> entry : group.entries().entrySet()) {
            rows.add(InspectorRow.value(entry.getKey(), entry.getValue()));
         }
      }

      return List.copyOf(rows);
   }

   private enum InspectorRowKind {
      SECTION,
      VALUE,
      TAG,
      ACTION;
   }

   private enum CopyAction {
      REGISTRY_ID,
      SELECTED_ROW,
      ALL_TEXT,
      ALL_JSON,
      EXPORT_JSON;
   }

   /**
    * One drawable row; action is set only for ACTION rows, and a tag row repeats its tag as the
    * value.
    */
   private record InspectorRow(String label, InspectionValue value, InspectorRowKind kind, CopyAction action) {
      private static InspectorRow section(String label) {
         return new InspectorRow(label, InspectionValue.none(), InspectorRowKind.SECTION, null);
      }

      private static InspectorRow value(String label, InspectionValue value) {
         return new InspectorRow(label, value, InspectorRowKind.VALUE, null);
      }

      private static InspectorRow tag(String tag) {
         return new InspectorRow(tag, InspectionValue.of(tag), InspectorRowKind.TAG, null);
      }

      private static InspectorRow action(String label, String value, CopyAction action) {
         return new InspectorRow(label, InspectionValue.of(value), InspectorRowKind.ACTION, action);
      }

      /**
       * Only VALUE and TAG rows are selectable, so the empty string for other kinds is never
       * stored as a selection by mouseClicked.
       */
      private String copyText() {
         return switch (this.kind) {
            case VALUE -> this.label + ": " + this.value.displayText();
            case TAG -> this.label;
            default -> "";
         };
      }
   }
}
