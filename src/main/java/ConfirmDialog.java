/*
 * A static-only modal panel renderer with no instance state. Callers set the message with
 * setMessage or setWrappedMessage, and the fixed geometry and mode with setLayout. They may also
 * set horizontalButtons and, for placed messages, setCenter, and then call paint each frame. paint
 * picks one of three modes: a yes/no prompt with two buttons stacked or side by side, a plain
 * message and a placed message. Each mode has two layouts. While messageLines is set, the panel is
 * sized and centred from the line count. When it is null, the panel uses the panelWidth,
 * panelHeight, buttonY, buttonGap and textY values from setLayout.
 */
import javax.microedition.lcdui.Graphics;

class ConfirmDialog {
    public static final int MODE_YES_NO = 0;
    public static final int MODE_MESSAGE = 1;
    public static final int MODE_PLACED_MESSAGE = 2;
    /**
     * Packed 0xRRGGBB colours shared by every panel paint draws.
     */
    public static int borderColor = 15190940;
    public static int whiteColor = 16777215;
    public static int fillColor = 7232055;
    public static int textColor = 0;
    /**
     * buttonX is the centre of the stacked buttons in both yes/no layouts. buttonY and buttonGap
     * are read only by the fixed yes/no layout.
     */
    public static int buttonX;
    public static int buttonY;
    public static int buttonGap;
    public static int mode = 0;
    public static int extraX;
    /**
     * Top y of the first message line in the fixed layouts. Lines below it step 22 px in yes/no
     * mode and 20 px otherwise.
     */
    public static int textY;
    public static int panelWidth;
    public static int panelHeight;
    /**
     * paint highlights the first button when this is 0 and the second for any other value;
     * setLayout resets it to 0.
     */
    public static int selectedButton;
    /**
     * Read only by the fixed placed-message layout. There it is passed as the panel's left and
     * top, in the slot where the other layouts pass the corner, not the centre.
     */
    public static int centerX;
    public static int centerY;
    /**
     * When true, the buttons sit side by side about the screen centre and buttonX is ignored; when
     * false, they stack under buttonX.
     */
    public static boolean horizontalButtons;
    public static boolean unusedFlag;
    /**
     * Label order matches selectedButton: index 0 is drawn as the first (top or left) button.
     */
    public static final String[] buttonLabels = {"是", "否"};
    public static String messageLines[];

    ConfirmDialog() {
    }

    public static void setCenter(int x, int y) {
        centerX = x;
        centerY = y;
    }

    public static void setMessage(String s) {
        if(s != null) {
            // Wraps at a fixed 90 px; setWrappedMessage is the same with a caller-chosen width. A
            // null message clears the lines and selects the fixed layouts.
            messageLines = TextUtil.wrapText(s, 90);
        } else {
            messageLines = null;
        }
    }

    public static void setWrappedMessage(String s, int i) {
        if(s != null) {
            messageLines = TextUtil.wrapText(s, i);
        } else {
            messageLines = null;
        }
    }

    /**
     * Both size parameters shadow the fields, so they are assigned through the class name.
     */
    public static void setLayout(int theButtonX, int theButtonY, int theButtonGap, int theMode, int theExtraX, int theTextY, int panelWidth, int panelHeight) {
        selectedButton = 0;
        buttonX = theButtonX;
        buttonY = theButtonY;
        buttonGap = theButtonGap;
        mode = theMode;
        extraX = theExtraX;
        textY = theTextY;
        ConfirmDialog.panelWidth = panelWidth;
        ConfirmDialog.panelHeight = panelHeight;
    }

    public static void paint(Graphics g) {
        if(mode == MODE_YES_NO) {
            if(messageLines != null) {
                // The panel is a fixed 140 px wide whatever the message length.
                int width = 140;

                int height;
                if(!horizontalButtons) {
                    // The height holds the message lines, one or two button rows of lineHeight+10
                    // and 14 px of padding. Example with lineHeight 16 and 2 lines: 34 + 52 + 14 =
                    // 100 stacked, or 34 + 26 + 14 = 74 side by side.
                    height = messageLines.length * (TextUtil.lineHeight + 1) + (TextUtil.lineHeight + 10) * 2 + 14;
                } else {
                    height = messageLines.length * (TextUtil.lineHeight + 1) + TextUtil.lineHeight + 10 + 14;
                }

                Drawing.drawPanel(g, GameBase.screenCenterX - width / 2,  GameBase.screenCenterY - height / 2, width, height, borderColor, whiteColor, fillColor, 5);

                if(!horizontalButtons) {
                    // Each button bar is 65 px wide, starting 32 px left of buttonX. The first
                    // starts 7 px below the panel top plus the message block, and the second sits
                    // one bar height plus 2 px lower.
                    Drawing.drawBar(g, buttonX - 32, GameBase.screenCenterY - height / 2 + 7 + messageLines.length * (TextUtil.lineHeight + 1), 65, TextUtil.lineHeight + 10, 2692112, 7035185);
                    Drawing.drawBar(g, buttonX - 32, GameBase.screenCenterY - height / 2 + 7 + messageLines.length * (TextUtil.lineHeight + 1) + TextUtil.lineHeight + 10 + 2, 65, TextUtil.lineHeight + 10, 2692112, 7035185);
                } else {
                    // Side-by-side bars are 50 px wide, spanning centre-55 to centre-5 and
                    // centre+5 to centre+55. Their midpoints, centre-30 and centre+30, are where
                    // the labels are drawn below.
                    Drawing.drawBar(g, GameBase.screenCenterX - 55, GameBase.screenCenterY - height / 2 + 7 + messageLines.length * (TextUtil.lineHeight + 1), 50, TextUtil.lineHeight + 10, 2692112, 7035185);
                    Drawing.drawBar(g, GameBase.screenCenterX + 5, GameBase.screenCenterY - height / 2 + 7 + messageLines.length * (TextUtil.lineHeight + 1), 50, TextUtil.lineHeight + 10, 2692112, 7035185);
                }

                // The highlight is a second panel drawn over the selected button's bar, so it must
                // come after the bars.
                if(selectedButton == 0) {
                    if(!horizontalButtons) {
                        Drawing.drawPanel(g, buttonX - 32, GameBase.screenCenterY - height / 2 + 7 + messageLines.length * (TextUtil.lineHeight + 1), 65, TextUtil.lineHeight + 10, 8218950, 2692112, 2692112, 3);
                    } else {
                        Drawing.drawPanel(g, GameBase.screenCenterX - 55, GameBase.screenCenterY - height / 2 + 7 + messageLines.length * (TextUtil.lineHeight + 1), 50, TextUtil.lineHeight + 10, 8218950, 2692112, 2692112, 3);
                    }
                } else if(!horizontalButtons) {
                    Drawing.drawPanel(g, buttonX - 32, GameBase.screenCenterY - height / 2 + 7 + messageLines.length * (TextUtil.lineHeight + 1) + TextUtil.lineHeight + 10 + 2, 65, TextUtil.lineHeight + 10, 8218950, 2692112, 2692112, 3);
                } else {
                    Drawing.drawPanel(g, GameBase.screenCenterX + 5, GameBase.screenCenterY - height / 2 + 7 + messageLines.length * (TextUtil.lineHeight + 1), 50, TextUtil.lineHeight + 10, 8218950, 2692112, 2692112, 3);
                }

                g.setColor(textColor);

                if(messageLines != null) {
                    for(int i = 0; i < messageLines.length; i++) {
                        // Lines start 5 px below the panel top and step lineHeight+1; anchor 17 is
                        // TOP|HCENTER.
                        g.drawString(messageLines[i], GameBase.screenCenterX, GameBase.screenCenterY - height / 2 + 5 + i * (TextUtil.lineHeight + 1), 17);
                    }
                }

                g.setColor(16777215);
                int j;
                if(!horizontalButtons) {
                    for(j = 0; j < buttonLabels.length; j++) {
                        // Each label sits 5 px below its bar's top, stepping by bar height + 2 to
                        // match the bar spacing.
                        g.drawString(buttonLabels[j], buttonX, GameBase.screenCenterY - height / 2 + 7 + messageLines.length * (TextUtil.lineHeight + 1) + 5 + j * (TextUtil.lineHeight + 10) + j * 2, 17);
                    }
                } else {
                    for(j = 0; j < buttonLabels.length; j++) {
                        g.drawString(buttonLabels[j], GameBase.screenCenterX - 30 + j * 60, GameBase.screenCenterY - height / 2 + 7 + messageLines.length * (TextUtil.lineHeight + 1) + 5, 17);
                    }
                }
            } else {
                // The fixed layout centres a panel of the caller's size. Its bars start 3 px above
                // buttonY and are lineHeight+5 high, so labels drawn at buttonY sit inside them.
                Drawing.drawPanel(g, GameBase.screenCenterX - panelWidth / 2, GameBase.screenCenterY - panelHeight / 2, panelWidth, panelHeight, borderColor, whiteColor, fillColor, 5);

                if(!horizontalButtons) {
                    Drawing.drawBar(g, buttonX - 32, buttonY - 3, 65, TextUtil.lineHeight + 5, 2692112, 7035185);
                    Drawing.drawBar(g, buttonX - 32, buttonY + buttonGap - 3, 65, TextUtil.lineHeight + 5, 2692112, 7035185);
                } else {
                    Drawing.drawBar(g, GameBase.screenCenterX - 55, buttonY - 3, 50, TextUtil.lineHeight + 5, 2692112, 7035185);
                    Drawing.drawBar(g, GameBase.screenCenterX + 5, buttonY - 3, 50, TextUtil.lineHeight + 5, 2692112, 7035185);
                }

                if(selectedButton == 0) {
                    if(!horizontalButtons) {
                        Drawing.drawPanel(g, buttonX - 32, buttonY - 3, 65, TextUtil.lineHeight + 5, 8218950, 2692112, 2692112, 3);
                    } else {
                        Drawing.drawPanel(g, GameBase.screenCenterX - 55, buttonY - 3, 50, TextUtil.lineHeight + 5, 8218950, 2692112, 2692112, 3);
                    }
                } else if(!horizontalButtons) {
                    Drawing.drawPanel(g, buttonX - 32, buttonY + buttonGap - 3, 65, TextUtil.lineHeight + 5, 8218950, 2692112, 2692112, 3);
                } else {
                    Drawing.drawPanel(g, GameBase.screenCenterX + 5, buttonY - 3, 50, TextUtil.lineHeight + 5, 8218950, 2692112, 2692112, 3);
                }

                g.setColor(textColor);

                if(messageLines != null) {
                    for(int k = 0; k < messageLines.length; k++) {
                        g.drawString(messageLines[k], GameBase.screenCenterX, textY + k * 22, 17);
                    }
                }

                g.setColor(16777215);
                if(!horizontalButtons) {
                    for(int k = 0; k < buttonLabels.length; k++) {
                        g.drawString(buttonLabels[k], buttonX, buttonY + k * buttonGap, 17);
                    }
                } else {
                    for(int k = 0; k < buttonLabels.length; k++) {
                        g.drawString(buttonLabels[k], GameBase.screenCenterX - 30 + k * 60, buttonY, 17);
                    }
                }
            }
        } else if (mode == MODE_MESSAGE) {
            if(messageLines != null) {
                // The message-only panel is 120 px wide and lines*(lineHeight+1)+10 high, centred
                // on screen. Example: 3 lines at lineHeight 16 give 61 px.
                Drawing.drawPanel(g, GameBase.screenCenterX - 60, GameBase.screenCenterY - (messageLines.length * (TextUtil.lineHeight + 1) + 10) / 2, 120, messageLines.length * (TextUtil.lineHeight + 1) + 10, borderColor, whiteColor, fillColor, 5);
                g.setColor(textColor);

                if(messageLines != null) {
                    for(int i = 0; i < messageLines.length; i++) {
                        g.drawString(messageLines[i], GameBase.screenCenterX, GameBase.screenCenterY - (messageLines.length * (TextUtil.lineHeight + 1) + 10) / 2 + 5 + i * (TextUtil.lineHeight + 1), 17);
                    }
                }
            } else {
                Drawing.drawPanel(g, GameBase.screenCenterX - panelWidth / 2, GameBase.screenCenterY - panelHeight / 2, panelWidth, panelHeight, borderColor, whiteColor, fillColor, 5);
                g.setColor(textColor);

                if(messageLines != null) {
                    for(int i = 0; i < messageLines.length; i++) {
                        g.drawString(messageLines[i], GameBase.screenCenterX, textY + i * 20, 17);
                    }
                }
            }
        } else if (mode == MODE_PLACED_MESSAGE) {
            if(messageLines != null) {
                // Same geometry as the message mode, but 3 is passed as drawPanel's last argument
                // instead of 5.
                Drawing.drawPanel(g, GameBase.screenCenterX - 60, GameBase.screenCenterY - (messageLines.length * (TextUtil.lineHeight + 1) + 10) / 2, 120, messageLines.length * (TextUtil.lineHeight + 1) + 10, borderColor, whiteColor, fillColor, 3);
                g.setColor(textColor);

                if(messageLines != null) {
                    for(int i = 0; i < messageLines.length; i++) {
                        g.drawString(messageLines[i], GameBase.screenCenterX, GameBase.screenCenterY - (messageLines.length * (TextUtil.lineHeight + 1) + 10) / 2 + 5 + i * (TextUtil.lineHeight + 1), 17);
                    }
                }
            } else {
                // The panel is placed at centerX/centerY, but the text stays centred on the
                // screen's x and not on the panel.
                Drawing.drawPanel(g, centerX, centerY, panelWidth, panelHeight, borderColor, whiteColor, fillColor, 3);
                g.setColor(textColor);

                if(messageLines != null) {
                    for(int i = 0; i < messageLines.length; i++) {
                        g.drawString(messageLines[i], GameBase.screenCenterX, textY + i * 20, 17);
                    }
                }
            }
        }
    }
}
