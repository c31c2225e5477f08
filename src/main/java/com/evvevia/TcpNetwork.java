/*
 * Keeps one socket to the game server and moves framed packets over it. A constructor opens the
 * socket from the Auth-Server application property or from a given address. start then opens the
 * data streams, launches a receiver thread and sends channel info through the controller. The
 * receiver thread polls the static input stream, strips each packet's header and appends its body
 * to recivedBuffer; the game loop later drains it with getBuffData into an IoBuffer, and both
 * sides synchronize on this object. SendData writes packets on the shared static output stream,
 * and stop closes everything and ends the thread.
 */
package com.evvevia;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public class TcpNetwork {

  /**
   * The thread loops only while recieveThread still refers to it, so release makes it exit after
   * its current pass. Any exception sets TCP_INPUT_ERR_STATE and closes the connection.
   */
  private class _MessageReciever implements Runnable {
    private Thread recieveThread;

    public _MessageReciever() {
      recieveThread = new Thread(this);
      recieveThread.start();
    }

    private void release() {
      recieveThread = null;
    }

    public final void run() {
      Thread ct = Thread.currentThread();
      while (ct == recieveThread) {
        try {
          // Refreshed on every pass, about every 30 ms, whether or not data arrived.
          Defaults.lastRecvedTime = Util.getTime();
          if (is != null) {
            int chTmp = is.available();
            while (chTmp > 0) {
              recieveData();
              chTmp = is.available();
            }
          }
          synchronized (this) {
            this.wait(30);
          }
          Thread.yield();
        } catch (Exception e) {
          e.printStackTrace();
          System.err.println("Socket Connection is abort");
          tcpState = TCP_INPUT_ERR_STATE;
          recieveThread = null;
          stop();
        }
      }
    }
  }

  public static DataInputStream is;
  public static DataOutputStream os;
  public static InputStream dis;
  public static OutputStream dos;

  public static boolean tcpOpen = true;
  public static boolean sendBlock = true;
  public static byte firNet = 0;

  public static final byte TCP_NORMAL_STATE = 0;
  public static final byte TCP_OUTPUT_ERR_STATE = 1;
  public static final byte TCP_INPUT_ERR_STATE = 2;
  public static final byte TCP_NOTCONNECTION_ERR_STATE = 3;
  public static final byte TCP_OPEN = 4;
  public static String connection;

  public static short secneId = 100;

  private static final int LOOP_TIMES = 6;

  private GameCanvasController gameConrol;
  _MessageReciever messageReciever;
  private SocketConnection sc;
  final byte getBuffMaxOneTick = 10;
  final short getBuffMaxLength = 1024;
  public byte tcpState = 0;
  int length;

  private byte[] recTemp;
  /**
   * Starts at 10 * 1024 bytes and is grown by setBuffData; index counts the bytes not yet handed
   * over.
   */
  public byte[] recivedBuffer = new byte[getBuffMaxLength * getBuffMaxOneTick];
  private int index = 0;

  private String getAuthUrl(boolean external) {
    return GameMIDlet.getInstance().getAppProperty("Auth-Server");
  }

  private IoBuffer getCurBuffer() {
    // Chooses the controller's buffer during authentication and the game world's buffer otherwise.
    return GameCanvasController.isAuthenticate ? gameConrol.readBuffer : gameConrol.gameScreen.gameWorld.readBuffer;
  }

  private boolean open(String u) {
    try {
      sc = (SocketConnection) Connector.open(u, Connector.READ_WRITE, false);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * getAuthUrl ignores its flag, so all six attempts open the same address. Only the netType
   * stored on success depends on the attempt: 2 for even attempts and 0 for odd ones.
   */
  private boolean opened() {
    for (byte i = 0; i < LOOP_TIMES; i++) {
      boolean external = i % 2 == 0;
      connection = "socket://" + getAuthUrl(external);
      if (open(connection)) {
        Defaults.netType = (external ? (byte) 2 : (byte) 0);
        return true;
      }
    }
    connection = null;
    return false;
  }

  /**
   * Skips two-byte words until the 0x2425 marker, then reads a length field that counts two bytes
   * more than the body, so a field of 12 means a 10-byte body. A field below 2 makes the array
   * size negative, and the throw ends the receiver through run's catch. The read loop repeats
   * because one read may return fewer bytes than asked.
   */
  private final void recieveData() throws IOException {

    while (is.readShort() != 0x2425) {

    }

    length = is.readShort() - 2;
    recTemp = new byte[length];
    if (length > 0) {
      int tmp = 0;
      int offset = 0;
      int len = length;
      while ((offset != len) && (tmp != -1)) {
        tmp = is.read(recTemp, offset, len - offset);
        if (tmp == -1) {
          throw new IOException("Stream ended inside packet body");
        }
        offset += tmp;
      }
    }
    setBuffData();
    Defaults.tcpBytesPack++;
    if (!sendBlock)
      sendBlock = true;

  }

  /**
   * Grows the buffer 3072 bytes at a time, copying the old bytes, until the new body fits after
   * index, then appends it.
   */
  private synchronized void setBuffData() {
    try {
      while ((index + length) > (recivedBuffer.length)) {
        byte[] arr = new byte[recivedBuffer.length + (getBuffMaxLength * 3)];
        System.arraycopy(recivedBuffer, 0, arr, 0, recivedBuffer.length);
        recivedBuffer = arr;
      }
      System.arraycopy(recTemp, 0, recivedBuffer, index, length);
      index += length;
    } catch (ArrayIndexOutOfBoundsException e) {
      System.err.println("setBuffData=" + e.getMessage());
    }
  }

  private void start(GameCanvasController game) {
    try {
      tcpState = TCP_NORMAL_STATE;
      this.gameConrol = game;
      sc.setSocketOption(SocketConnection.KEEPALIVE, 0);
      sc.setSocketOption(SocketConnection.DELAY, 0);
      sc.setSocketOption(SocketConnection.LINGER, 5);
      is = sc.openDataInputStream();
      os = sc.openDataOutputStream();
      // The streams must exist before the receiver starts, since its loop reads is, and TCP_OPEN
      // is set only after both are open.
      messageReciever = new _MessageReciever();
      tcpState = TCP_OPEN;
      Defaults.lastRecvedTime = Util.getTime();
      sendBlock = true;
      this.gameConrol.sendChannelInfo(this);
    } catch (Exception e) {
      stop();
      tcpState = TCP_NOTCONNECTION_ERR_STATE;
      GameCanvasController.isStartToConnectTcp = false;
      e.printStackTrace();
    }
  }

  /**
   * Returns false without writing when sendBlock is off or no output stream is open; each received
   * packet turns sendBlock back on. An IOException sets TCP_OUTPUT_ERR_STATE.
   */
  public final boolean SendData(int command, byte[] data) {
    if (!sendBlock) {
      return false;
    }
    if (os == null) {
      return false;
    }
    try {
      if (GameCanvasController.isAuthenticate) {
        Authenticate.clearHttpProcessResult();
      }
      if (Defaults.isNeedChangePreHeadServerid) {
        Defaults.isNeedChangePreHeadServerid = false;
        Defaults.setPre_HEAD_SERVERID();
      }
      os.writeShort((short) 0x2425);
      // The frame is marker, length, flag byte(s), two-byte command, then data. In authentication
      // mode one flag byte follows the length (3 when netType is 0, else 0), so 10 data bytes give
      // length 13. Otherwise -3 and HEAD_SERVERID are written and the length becomes 14.
      int len = (short) (data.length + 3);
      byte netFlag;

      if (GameCanvasController.isAuthenticate) {
        netFlag = (byte) (Defaults.netType == 0 ? 3 : 0);
        os.writeShort(len);
        os.writeByte(netFlag);
      } else {
        os.writeShort(++len);
        os.writeByte(-3);
        os.writeByte(Defaults.HEAD_SERVERID);
      }
      os.writeShort((short) command);

      os.write(data);
      os.flush();

      return true;
    } catch (IOException e) {
      tcpState = TCP_OUTPUT_ERR_STATE;
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Hands the first index bytes to the buffer chosen by getCurBuffer and resets index. When
   * getBuff is 0 and the buffer has grown past 10240 bytes, it is replaced by a fresh buffer of
   * that size.
   */
  public synchronized void getBuffData(byte getBuff) {
    if (index > 0) {
      getCurBuffer().setBuffer(recivedBuffer, index);
      index = 0;
      if (getBuff == 0 && recivedBuffer.length > getBuffMaxLength * getBuffMaxOneTick) {
        recivedBuffer = new byte[getBuffMaxLength * getBuffMaxOneTick];
      }
    }
  }

  public boolean isUrlGS(String url) {
    return !UtilString.empty(url);
  }

  /**
   * Releasing the receiver first makes its loop stop. Each close ignores errors, and the static
   * streams are set to null, so every instance sees the connection as closed.
   */
  private void close() {
    if (messageReciever != null) {
      messageReciever.release();
    }
    messageReciever = null;
    if (is != null) {
      try {
        is.close();
      } catch (IOException e) {}
    }
    if (os != null) {
      try {
        os.close();
      } catch (IOException e) {}
    }

    if (dis != null) {
      try {
        dis.close();
      } catch (IOException e) {}
    }
    if (dos != null) {
      try {
        dos.close();
      } catch (IOException e) {}
    }
    if (sc != null) {
      try {
        sc.close();
      } catch (IOException e) {}

    }
    dis = null;
    is = null;
    dos = null;
    os = null;
    sc = null;
    index = 0;
  }

  public void stop() {
    close();
  }

  public TcpNetwork(GameCanvasController game) {
    // The result of opened() is also stored in the static tcpOpen, and start runs only when a
    // socket was opened.
    if (tcpOpen = opened()) {
      GameCanvasController.firstTcpDetect = false;
      GameCanvasController.isStartToConnectTcp = false;
      start(game);
    } else {
      System.out.println("TcpNetwork:认证轮询连接失败");
    }
  }

  public TcpNetwork(GameCanvasController game, String address) {
    connection = "socket://" + address;
    if (tcpOpen = open(connection)) {
      start(game);
    } else {
      System.out.println("TcpNetwork:服务器直接连接失败");
    }
  }
}
