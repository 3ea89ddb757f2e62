/*
 * Draws a scrolling tile map through an off-screen buffer that is 16 pixels larger than the view
 * in each direction and wraps around. render clamps the scroll, draws only the newly exposed tile
 * columns and rows into the buffer, then copies the buffer to the graphics field in up to four
 * pieces. drawSprite places multi-piece sprites using the same scroll position. loadTileset
 * supplies the plain and mirrored tile images, and loadFrames with buildImage assembles an image
 * from raw frame and palette bytes. createBuffer must run and graphics must be set before render
 * or drawSprite is called.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollMap {

    public short[] tiles;
    public short[] tileFlags;
    public short[] tileIndex;
    public short viewWidth;
    public short viewHeight;
    public short bufferWidth;
    public short bufferHeight;
    public short mapColumns;
    public short mapRows;
    /**
     * Pixel size of one tile; render and clampScroll use shifts by 3 for the same size.
     */
    public static byte tileSize = 8;
    public short scrollX;
    public short scrollY;
    private short tileX;
    private short tileY;
    /**
     * Last tile column and row in range, one more than the view holds whole, so a partly visible
     * tile at the right or bottom edge is included.
     */
    private short lastTileX;
    private short lastTileY;
    /**
     * Tile range already drawn into the buffer by the previous render, used to work out which
     * columns and rows are new.
     */
    private short prevTileX;
    private short prevTileY;
    private short prevLastTileX;
    private short prevLastTileY;
    /**
     * Zero until the first render has filled the whole range.
     */
    public byte initialized = 0;
    public byte spriteOffsetX;
    public byte spriteOffsetY;
    public Image tileset;
    public Image mirroredTileset;
    /**
     * Each entry holds a tile number in its low 15 bits, and a negative entry marks a mirrored
     * tile; entries are stored row-major at mapColumns * y + x.
     */
    public static short[] mapData = null;
    public Image[] sprites;
    /**
     * spriteIndex[n] is the offset in spriteFrames where sprite n's pieces begin; each piece is
     * six values: source x, source y, x and y offset from the sprite origin, width and height.
     */
    public static short[] spriteIndex;
    public static short[] spriteFrames;
    private Image buffer;
    public Graphics graphics;
    public Image image = null;
    /**
     * Two slots, so loadFrames can hold at most two frames.
     */
    public byte[][] frames = new byte[2][];
    public byte[][] palettes = new byte[1][];
    private static final byte[] pngSignature = new byte[]{-119, 80, 78, 71, 13, 10, 26, 10};
    private static final byte[] pngTransparency = new byte[]{0, 0, 0, 1, 116, 82, 78, 83, 0, 64, -26, -40, 102};
    private static final byte[] pngEnd = new byte[]{0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};

    public ScrollMap(short viewWidth, short viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        // When the view size is a multiple of 8, the buffer holds viewWidth / 8 + 2 tile columns
        // (and likewise rows). That is the same count render keeps drawn from tileX to lastTileX,
        // so wrapping only overwrites tiles that have left the range.
        this.bufferWidth = (short) (this.viewWidth + 16);
        this.bufferHeight = (short) (this.viewHeight + 16);
    }

    public final void createBuffer() {
        try {
            this.buffer = Image.createImage(this.bufferWidth, this.bufferHeight);
        } catch (Exception e) {
        }

    }

    public final boolean isMirrored(short x, short y) {
        boolean mirrored = false;
        if (mapData == null) {
            return false;
        } else {
            // A negative short, meaning bit 15 is set, is the mirror flag; an index at or past the
            // array end counts as unmirrored.
            if ((short) (this.mapColumns * y + x) < mapData.length && mapData[this.mapColumns * y + x] < 0) {
                mirrored = true;
            }

            return mirrored;
        }
    }

    public final short getTile(short x, short y) {
        try {
            if (mapData == null) {
                return 0;
            } else {
                // Masks off the mirror bit. An index past the end gives tile 0, and the catch also
                // turns a negative index into 0.
                return (short) (this.mapColumns * y + x) >= mapData.length ? 0 : (short) (mapData[this.mapColumns * y + x] & 32767);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public final void clampScroll(short x, short y) {
        if (x < 0) {
            this.scrollX = 0;
        } else if (x >= (this.mapColumns << 3) - this.viewWidth) {
            this.scrollX = (short) ((this.mapColumns << 3) - this.viewWidth);
        } else {
            this.scrollX = x;
        }

        if (y < 0) {
            this.scrollY = 0;
        } else if (y >= (this.mapRows << 3) - this.viewHeight + 32) {
            this.scrollY = (short) ((this.mapRows << 3) - this.viewHeight + 32);
        } else {
            this.scrollY = y;
        }

    }

    public final void render(short x, short y) {
        Graphics graphics = this.buffer.getGraphics();
        this.clampScroll(x, y);
        this.tileX = (short) (this.scrollX >> 3);
        this.tileY = (short) (this.scrollY >> 3);
        // The +1 takes in the tile a non-aligned scroll exposes at the edge; a 128-wide view at
        // scrollX 12 gives tileX 1 and lastTileX 18.
        this.lastTileX = (short) ((this.viewWidth >> 3) + this.tileX + 1);
        this.lastTileY = (short) ((this.viewHeight >> 3) + this.tileY + 1);
        short regionStartX;
        short regionEndX;
        // The first call fills the buffer with the whole range; later calls only add what the
        // scroll exposed.
        if (this.initialized == 0) {
            this.initialized = 1;
            this.drawTiles(graphics, this.tileX, this.tileY, this.lastTileX, this.lastTileY);
            this.prevTileX = this.tileX;
            this.prevTileY = this.tileY;
            this.prevLastTileX = this.lastTileX;
            this.prevLastTileY = this.lastTileY;
        }

        // Scrolling right draws the columns past the old last column, and scrolling left draws
        // those before the old first. For example, with a 128-wide view, moving scrollX from 0 to
        // 8 changes tileX from 0 to 1 and lastTileX from 17 to 18. Only column 18 is drawn, at
        // buffer x 144 % 144 = 0, over column 0, which has left the range.
        if (this.prevTileX != this.tileX) {
            if (this.prevTileX < this.tileX) {
                regionStartX = (short) (this.prevLastTileX + 1);
                regionEndX = this.lastTileX;
            } else {
                regionStartX = this.tileX;
                regionEndX = (short) (this.prevTileX - 1);
            }

            this.drawTiles(graphics, regionStartX, this.tileY, regionEndX, this.lastTileY);
            this.prevTileX = this.tileX;
            this.prevLastTileX = this.lastTileX;
        }

        // Same update for newly exposed rows, drawn across the full new column range, with the
        // region variables reused for row numbers.
        if (this.prevTileY != this.tileY) {
            if (this.prevTileY < this.tileY) {
                regionStartX = (short) (this.prevLastTileY + 1);
                regionEndX = this.lastTileY;
            } else {
                regionStartX = this.tileY;
                regionEndX = (short) (this.prevTileY - 1);
            }

            this.drawTiles(graphics, this.tileX, regionStartX, this.lastTileX, regionEndX);
            this.prevTileY = this.tileY;
            this.prevLastTileY = this.lastTileY;
        }

        // The buffer wraps around, so the visible area may be split into up to four pieces.
        short bufferStartX = (short) (this.scrollX % this.bufferWidth);
        short bufferStartY = (short) (this.scrollY % this.bufferHeight);
        short bufferEndX = (short) ((this.scrollX + this.viewWidth) % this.bufferWidth);
        short bufferEndY = (short) ((this.scrollY + this.viewHeight) % this.bufferHeight);
        // An axis wraps when the view's end position in the buffer is not past its start. For
        // example, with buffer 144, view 128 and scrollX 40, start is 40 and end is 24. The first
        // piece then copies 104 pixels from buffer x 40 to screen x 0, and the second copies 24
        // pixels from buffer x 0 to screen x 104.
        if (bufferEndX > bufferStartX) {
            if (bufferEndY > bufferStartY) {
                this.drawBufferRegion(bufferStartX, bufferStartY, this.viewWidth, this.viewHeight, (short) 0, (short) 0);
            } else {
                this.drawBufferRegion(bufferStartX, bufferStartY, this.viewWidth, (short) (this.viewHeight - bufferEndY), (short) 0, (short) 0);
                this.drawBufferRegion(bufferStartX, (short) 0, this.viewWidth, bufferEndY, (short) 0, (short) (this.viewHeight - bufferEndY));
            }
        } else if (bufferEndY > bufferStartY) {
            this.drawBufferRegion(bufferStartX, bufferStartY, (short) (this.viewWidth - bufferEndX), this.viewHeight, (short) 0, (short) 0);
            this.drawBufferRegion((short) 0, bufferStartY, bufferEndX, this.viewHeight, (short) (this.viewWidth - bufferEndX), (short) 0);
        } else {
            // Both axes wrap, so the four corners of the buffer go to the four quadrants of the
            // screen.
            this.drawBufferRegion(bufferStartX, bufferStartY, (short) (this.viewWidth - bufferEndX), (short) (this.viewHeight - bufferEndY), (short) 0, (short) 0);
            this.drawBufferRegion(bufferStartX, (short) 0, (short) (this.viewWidth - bufferEndX), bufferEndY, (short) 0, (short) (this.viewHeight - bufferEndY));
            this.drawBufferRegion((short) 0, bufferStartY, bufferEndX, (short) (this.viewHeight - bufferEndY), (short) (this.viewWidth - bufferEndX), (short) 0);
            this.drawBufferRegion((short) 0, (short) 0, bufferEndX, bufferEndY, (short) (this.viewWidth - bufferEndX), (short) (this.viewHeight - bufferEndY));
        }

    }

    /**
     * Draws every tile in the inclusive column and row ranges at its wrapped buffer position. Each
     * tile is clipped to one 8-pixel cell, and the whole tile image is offset so the wanted tile
     * falls inside that cell.
     */
    public final void drawTiles(Graphics graphics, short startCol, short startRow, short endCol, short endRow) {
        // Start positions wrap modulo the buffer size, and each step below wraps again rather than
        // recomputing.
        short pixelY = (short) (startRow * tileSize % this.bufferHeight);

        for (short row = startRow; row <= endRow; ++row) {
            short pixelX = (short) (startCol * tileSize % this.bufferWidth);

            for (short col = startCol; col <= endCol; ++col) {
                short tile = this.getTile(col, row);
                Image tileImage;
                short srcX;
                short srcY;
                if (this.isMirrored(col, row)) {
                    tileImage = this.mirroredTileset;
                    // Mirrored source column, with 32 tiles per image row: tile 37 gives (32 + 11
                    // - 1) % 32 = 10, so x 80, and 37 >> 5 = 1, so y 8.
                    srcX = (short) ((tile / 16 * 16 + (16 - tile % 16) - 1) % 32 << 3);
                    srcY = (short) (tile >> 5 << 3);
                } else {
                    tileImage = this.tileset;
                    // Tile 37 gives x 5 * 8 = 40 and y 8.
                    srcX = (short) (tile % 32 << 3);
                    srcY = (short) (tile >> 5 << 3);
                }

                graphics.setClip(pixelX, pixelY, tileSize, tileSize);
                // Anchor 20 is TOP | LEFT.
                graphics.drawImage(tileImage, pixelX - srcX, pixelY - srcY, 20);
                if ((pixelX += tileSize) >= this.bufferWidth) {
                    pixelX -= this.bufferWidth;
                }
            }

            if ((pixelY += tileSize) >= this.bufferHeight) {
                pixelY -= this.bufferHeight;
            }
        }

    }

    /**
     * Copies a width by height rectangle from buffer position srcX, srcY to screen position dstX,
     * dstY, then restores the full-view clip so later drawing is not cut off.
     */
    public final void drawBufferRegion(short srcX, short srcY, short width, short height, short dstX, short dstY) {
        this.graphics.setClip(dstX, dstY, width, height);
        this.graphics.drawImage(this.buffer, dstX - srcX, dstY - srcY, 20);
        this.graphics.setClip(0, 0, this.viewWidth, this.viewHeight);
    }

    public final void drawSprite(short worldX, short worldY, int spriteNum, byte imageIndex, byte mode) {
        // Any failure, such as an unloaded image or a bad sprite number, silently abandons the
        // remaining pieces.
        try {
            // World position becomes screen position by subtracting the scroll and the sprite
            // offsets.
            short drawX = (short) (worldX - this.scrollX - this.spriteOffsetX);
            short drawY = (short) (worldY - this.scrollY - this.spriteOffsetY);
            // Width of the image the caller chose, read before the loop replaces imageIndex; only
            // mode 4 placement uses it.
            short spriteWidth = (short) this.sprites[imageIndex].getWidth();
            int end;
            // The last sprite's pieces run to the end of spriteFrames; any other sprite's run up
            // to the next sprite's start.
            if (spriteNum == spriteIndex.length - 1) {
                end = spriteFrames.length;
            } else {
                end = spriteIndex[spriteNum + 1];
            }

            for (short frameOffset = spriteIndex[spriteNum]; frameOffset < end; frameOffset += 6) {
                int yShift = 0;
                // For sprites below 94, a source y at or past a per-range limit means the piece is
                // in a second image, and yShift moves the y into it. For example, sprite 10 with
                // source y 130 reads image 2 at y 130 - 118 = 12.
                if (spriteNum < 32) {
                    if (spriteFrames[frameOffset + 1] >= 118) {
                        yShift -= 118;
                        imageIndex = 2;
                    } else {
                        imageIndex = 0;
                    }
                } else if (spriteNum < 48) {
                    if (spriteFrames[frameOffset + 1] >= 124) {
                        yShift -= 124;
                        imageIndex = 2;
                    } else {
                        imageIndex = 0;
                    }
                } else if (spriteNum < 65) {
                    if (spriteFrames[frameOffset + 1] >= 107) {
                        yShift -= 108;
                        imageIndex = 3;
                    } else {
                        imageIndex = 1;
                    }
                } else if (spriteNum != 68 && (spriteNum < 84 || spriteNum >= 94)) {
                    if (spriteNum < 84) {
                        if (spriteFrames[frameOffset + 1] >= 113) {
                            yShift -= 113;
                            imageIndex = 8;
                        } else {
                            imageIndex = 7;
                        }
                    }
                } else if (spriteFrames[frameOffset + 1] >= 118) {
                    yShift -= 118;
                    imageIndex = 8;
                } else {
                    imageIndex = 7;
                }

                // Mode 0 draws the piece as stored. Mode 4 flips it through Nokia DirectGraphics
                // and reflects its place, so a piece at offset dx with width w lands at 54 - dx -
                // w from drawX. Any other mode draws nothing.
                if (mode == 0) {
                    this.graphics.setClip(drawX + spriteFrames[frameOffset + 2], drawY + spriteFrames[frameOffset + 3], spriteFrames[frameOffset + 4], spriteFrames[frameOffset + 5]);
                    this.graphics.drawImage(this.sprites[imageIndex], drawX + spriteFrames[frameOffset + 2] - spriteFrames[frameOffset + 0], drawY + spriteFrames[frameOffset + 3] - (spriteFrames[frameOffset + 1] + yShift), 20);
                } else if (mode == 4) {
                    this.graphics.setClip(drawX - spriteFrames[frameOffset + 2] - spriteFrames[frameOffset + 4] + 54, drawY + spriteFrames[frameOffset + 3], spriteFrames[frameOffset + 4], spriteFrames[frameOffset + 5]);
                    DirectUtils.getDirectGraphics(this.graphics).drawImage(this.sprites[imageIndex], drawX - spriteWidth - (spriteFrames[frameOffset + 2] - spriteFrames[frameOffset + 0]) + 54, drawY + spriteFrames[frameOffset + 3] - (spriteFrames[frameOffset + 1] + yShift), 20, DirectGraphics.FLIP_HORIZONTAL);
                }

                this.graphics.setClip(0, 0, this.viewWidth, this.viewHeight);
            }
        } catch (Exception e) {
        }
    }

    public final void loadTileset(String path) {
        try {
            // Builds the mirrored copy right away; if loading fails, both fields keep their
            // earlier values.
            this.tileset = Image.createImage(path);
            this.mirroredTileset = this.createMirror(this.tileset);
        } catch (Exception e) {
        }
    }

    /**
     * Returns a horizontally flipped copy, or null or a partly drawn image if creation fails.
     */
    public final Image createMirror(Image source) {
        Image result = null;
        try {
            Image strip;
            Graphics stripGraphics = (strip = Image.createImage(1, source.getHeight())).getGraphics();
            Graphics resultGraphics = (result = Image.createImage(source.getWidth(), source.getHeight())).getGraphics();

            // Swaps column pairs. Each pass copies column i into a 1-pixel strip, draws the source
            // shifted by 1 + 2i - width so column width - 1 - i lands at x i, then draws the strip
            // at x width - 1 - i. Running to width / 2 inclusive covers the middle column of an
            // odd width.
            for (int i = 0; i < source.getWidth() / 2 + 1; ++i) {
                stripGraphics.drawImage(source, -i, 0, 20);
                resultGraphics.setClip(i, 0, 1, source.getHeight());
                resultGraphics.drawImage(source, 1 + 2 * i - source.getWidth(), 0, 20);
                resultGraphics.setClip(source.getWidth() - i - 1, 0, 1, source.getHeight());
                resultGraphics.drawImage(strip, source.getWidth() - i - 1, 0, 20);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Reads frameCount frames, then one 780-byte palette, and builds the image for frame
     * paletteIndex with palette 0. A third frame throws because frames has two slots; every
     * failure is swallowed and the earlier image is returned.
     */
    public final Image loadFrames(String framesPath, String palettePath, int paletteIndex, int frameCount) {
        try {
            DataInputStream stream = new DataInputStream(this.getClass().getResourceAsStream("/" + framesPath));

            for (int f = 0; f < frameCount; ++f) {
                int width = stream.readUnsignedByte();
                int height = stream.readUnsignedByte();
                // Keeps width and height in the first two bytes so buildImage can lay out the
                // pixel rows.
                this.frames[f] = new byte[width * height + 60];
                this.frames[f][0] = (byte) width;
                this.frames[f][1] = (byte) height;
                stream.readFully(this.frames[f], 2, width * height + 58);
            }

            stream.close();
            DataInputStream stream1 = new DataInputStream(this.getClass().getResourceAsStream("/" + palettePath));

            for (int f = 0; f < 1; ++f) {
                this.palettes[f] = new byte[780];

                for (int k = 0; k < 780; ++k) {
                    this.palettes[f][k] = stream1.readByte();
                }
            }

            this.buildImage(paletteIndex, 0);
            stream1.close();
        } catch (Exception e) {
        }
        return this.image;
    }

    // Assembles a PNG from the stored frame chunks, a palette and a fixed tRNS chunk.
    public final void buildImage(int frame, int palette) {
        byte[] frameData = this.frames[frame];
        byte[] paletteData = this.palettes[palette];
        // Each pixel row gets one extra leading byte, and 15 fixed bytes precede the rows. A 4 by
        // 2 frame gives (4 + 1) * 2 + 15 = 25, and an array of 826 + 25 + 20 = 871 bytes.
        int chunkLength = (frameData[0] + 1) * frameData[1] + 15;
        byte[] png = new byte[826 + chunkLength + 20];

        int k;
        for (k = 0; k < 8; ++k) {
            png[k] = pngSignature[k];
        }

        // The 25 bytes after pngSignature come from frame offsets 4 to 28.
        for (k = 0; k < 25; ++k) {
            png[k + 8] = frameData[k + 4];
        }

        // The 780 palette bytes fill offsets 33 to 812.
        for (k = 0; k < 780; ++k) {
            png[k + 33] = paletteData[k];
        }

        // The 13 pngTransparency bytes fill 813 to 825.
        for (k = 0; k < 13; ++k) {
            png[k + 813] = pngTransparency[k];
        }

        // Frame offsets 29 to 43 fill 826 to 840, ahead of the pixel rows.
        for (k = 0; k < 15; ++k) {
            png[k + 826] = frameData[k + 29];
        }

        int j;
        // Row k starts at 841 + k * (width + 1), with its first byte left zero and the pixel bytes
        // after it. In the 4 by 2 example, row 0 fills 842 to 845 and row 1 fills 847 to 850.
        for (k = 0; k < frameData[1]; ++k) {
            for (j = 0; j < frameData[0]; ++j) {
                png[j + k * (frameData[0] + 1) + 842] = frameData[44 + j + k * frameData[0]];
            }
        }

        // Eight frame bytes after the pixels fill 851 to 858 in the example, and the 12 pngEnd
        // bytes then fill 859 to 870.
        for (k = 0; k < 8; ++k) {
            png[k + 826 + chunkLength] = frameData[k + 44 + frameData[0] * frameData[1]];
        }

        for (k = 0; k < 12; ++k) {
            png[k + 826 + chunkLength + 8] = pngEnd[k];
        }

        this.image = Image.createImage(png, 0, png.length);
    }
}
