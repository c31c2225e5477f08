/*
 * Acts as a single shared recharge front end that forwards every IRecharge call to a delegate
 * built in the constructor. It also holds the GameScreen, network and buffers that the delegate
 * reaches through this object. setRecharge must be called before addMsg, setLoadingState,
 * setState, showAlert, showCanvas or stopMainRun, since each of these dereferences gs. release
 * tears down the delegate first and then drops the instance and its references.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;

public class Recharge implements IRecharge{
    private static  Recharge instance = null;
    
    private IRecharge delegate = null;
    
    public GameScreen gs;
    public TcpNetwork network;
    public IoBuffer sendBuffer, readBuffer;
    
    private Recharge(){
        // The delegate receives this object, so it can reach the screen and network stored here.
        delegate = new T4gameRecharge(this);
    }

    public static Recharge getInstance(){
        if (instance == null){
            instance = new Recharge();
        }
        return instance;
    }

    @Override
    public boolean SendRecharge_Card_Message(String provider,
            String cardNumber, String passWord, String money) {
        return delegate.SendRecharge_Card_Message(provider, cardNumber, passWord, money);
    }

    @Override
    public boolean SendRecharge_Consume_Message(int amount) {
        return delegate.SendRecharge_Consume_Message(amount);
    }
    
    public void addMsg(String str) {
        this.gs.gameWorld.alertManager.addMsg(str);
    }
    
    @Override
    public void draw(Graphics g) {
        this.delegate.draw(g);
    }
    
    /**
     * Supplies the connection and both buffers; the delegate sees them only after this call.
     */
    public void getInto(TcpNetwork network, IoBuffer sendBuffer,
            IoBuffer readBuffer) {
        this.network = network;
        this.sendBuffer = sendBuffer;
        this.readBuffer = readBuffer;
    }
    
    @Override
    public int pointer() {
        return this.delegate.pointer();
    }
    
    @Override
    public void processLoadingBack(byte msgType) {
        this.delegate.processLoadingBack(msgType);
    }
    
    @Override
    public void processMessage(int msgType) {
        this.delegate.processMessage(msgType);
    }
    
    @Override
    public void processServiveListMessage(byte size, String service) {
        this.delegate.processServiveListMessage(size, service);
    }
    
    @Override
    public void processkeyEvent(int keyCode) {
        this.delegate.processkeyEvent(keyCode);
    }
    
    @Override
    public void release() {
        // The delegate is released before its reference is cleared, and clearing instance lets
        // getInstance build a fresh one.
        this.delegate.release();
        instance =  null;
        this.delegate =  null;
        this.gs = null;
        this.network = null;
    }   
    
    @Override
    public boolean sendAliPay_Message(String provider,String cardNumber,String passWord,String money,String orderID) {
        return delegate.sendAliPay_Message(provider, cardNumber, passWord, money, orderID);
    }
    
    @Override
    public boolean sendSecretKey_AliPay_Message(String source, String data,
            String sign, int signType) {
        return this.delegate.sendSecretKey_AliPay_Message(source, data, sign, signType);
    }
    
    public void setLoadingState(byte type) {
        this.gs.gameWorld.setLoadingState(type);
    }
    
    public void setRecharge(GameScreen gs) {
        this.gs = gs;
    }

    public void setState(byte state, boolean exist){
        this.gs.setState((short)state, exist);
    }
    
    public void showAlert(String title, int type) {
        this.gs.showAlert(title, type);
    }
    
    public void showCanvas() {
        this.gs.showCanvas();
    }

    public void stopMainRun() {
        this.gs.mainRun = false;
    }
}
