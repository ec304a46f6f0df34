/*
 * Builds a rectangle and a static Box2D body shaped from it, both in the constructor, so the body
 * exists as soon as the object does. Unlike Wall, no physics connector is registered, so the
 * rectangle and the body are not linked.
 */
package com.fenmeto.sg.Classes;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.ui.activity.BaseGameActivity;

public class WallObject {

    Rectangle myRectangle;
    private Body body;

    public Rectangle getMyRectangle() {
        return myRectangle;
    }

    public void setMyRectangle(Rectangle myRectangle) {
        this.myRectangle = myRectangle;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * The fixture uses density 0.01, elasticity 0.5 and friction 3, so objects rebound partly from
     * this wall.
     */
    public WallObject(BaseGameActivity activity, int lTopX, int lTopy, int rBottomX, int rBottomy, PhysicsWorld physicsWorld) {

        myRectangle = new Rectangle(lTopX, lTopy, rBottomX, rBottomy, activity.getVertexBufferObjectManager());
        FixtureDef PLAYER_FIX = PhysicsFactory.createFixtureDef(0.01f, 0.5f, 3.0f);
        body = PhysicsFactory.createBoxBody(physicsWorld, myRectangle, BodyDef.BodyType.StaticBody, PLAYER_FIX);
    }
}
